/*
 * Shows a PrintPreview drawable in an AlertDialog titled with the fragment's tag, with a single OK
 * button.
 */
package talritix.mprint.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ImageView;

import talritix.mprint.PrintPreview;

/**
 * Shows a print preview image in a dialog.
 */
public class PreviewDialog extends DialogFragment {

    private PrintPreview preview;

    public static PreviewDialog newInstance(PrintPreview preview) {
        PreviewDialog dialog = new PreviewDialog();
        dialog.preview = preview;
        // preview lives only in a field, not in arguments, so the fragment is retained to keep it
        // across configuration changes.
        dialog.setRetainInstance(true);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setAdjustViewBounds(true);
        image.setImageDrawable(preview);
        return new AlertDialog.Builder(getActivity()).setTitle(getTag()).setView(image)
                .setPositiveButton(android.R.string.ok, null).create();
    }

    @Override
    public void onDestroyView() {
        // A retained dialog's dismiss message would close the fragment when its view is torn down
        // on rotation; clearing it keeps the dialog open.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
