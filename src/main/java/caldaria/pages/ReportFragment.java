/*
 * Gives fragments two ways to show a message, either as text or as a string resource id: a long
 * toast, or a modal dialog titled with the app name. The id overloads look up the text and pass it
 * to the string versions. View binding runs once the view exists.
 */
package caldaria.pages;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import android.support.v7.app.AlertDialog;

import com.trello.rxlifecycle.components.support.RxFragment;

import weather.android.widget.R;

/**
 * The type Report fragment.
 */
public class ReportFragment extends RxFragment {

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
        // Both buttons share this listener, so OK and Cancel each just close the dialog.
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog,
                                int which) {
                dialog.dismiss();
            }
        };

        // The dialog is not cancelable, so back presses and touches outside leave it open until a
        // button is pressed.
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(R.string.app_name)
                .setMessage(msg)
                .setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create()
                .show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after the super call, on the view just created, so annotated view fields of
        // subclasses are bound before they are used.
        ButterKnife.bind(this, view);
    }

}
