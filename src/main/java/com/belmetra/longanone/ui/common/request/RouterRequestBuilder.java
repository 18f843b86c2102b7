package com.belmetra.longanone.ui.common.request;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks for a RouterRequest's text in a dialog. A value the request refuses stays in the field
 * with the request's warning, and the dialog stays open.
 */
public class RouterRequestBuilder extends DialogFragment {
    private final RouterRequest request;

    /** For the system's re-creation of a shown dialog: the request did not survive it. */
    public RouterRequestBuilder() {
        this(null);
    }

    public RouterRequestBuilder(RouterRequest request) {
        this.request = request;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (request == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        EditText input = new EditText(requireContext());
        input.setHint(request.getLabelRes());
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setTitle(request.getTitleRes()).setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String value = input.getText().toString();
            if (request.isValid(value)) {
                request.submit(value);
                dismiss();
            } else if (request.getWarningRes() != 0) {
                input.setError(getString(request.getWarningRes()));
            }
        }));
        return dialog;
    }
}
