package caldaria.pages;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.a_2;

import weather.android.widget.R;

/**
 * The type Report fragment.
 */
public class ReportFragment extends a_2 {

    /**
     * Report.
     *
     * @param msg the msg
     */
    public void report(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Report.
     *
     * @param id the id
     */
    public void report(int id) {
        report(getString(id));
    }

    /**
     * Report with dlg.
     *
     * @param id the id
     */
    public void reportWithDlg(int id) {
        reportWithDlg(getString(id));
    }

    /**
     * Report with dlg.
     *
     * @param msg the msg
     */
    public void reportWithDlg(String msg) {
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog,
                                int which) {
                dialog.dismiss();
            }
        };

        new android.support.v7.app.b_2.a_2(getActivity())
                .a(false)
                .a(R.string.app_name)
                .b(msg)
                .a(R.string.ok, listener)
                .b(R.string.cancel, listener)
                .b()
                .show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

}
