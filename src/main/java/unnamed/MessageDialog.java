/*
 * Shows a modal message built from an inflated layout with a single confirm button. The content
 * replaces the text_title text only when it is non-empty, so otherwise the layout's own text
 * stays. The dialog cannot be closed with back or an outside touch, so the confirm button is the
 * only way out. Any exception during building or showing is reported and logged instead of
 * reaching the caller.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class MessageDialog {
    public static void showMessage(Context context, String content) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_message, null, false);
            AlertDialog dialog = UiUtils.createAlertBuilder(context)
                    .setView(view)
                    .create();

            TextView textTitle = view.findViewById(R.id.text_title);
            if (!TextUtils.isEmpty(content)) {
                textTitle.setText(content);
            }

            view.findViewById(R.id.btn_confirm).setOnClickListener(v -> dismissDialog(dialog, v));

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // getWindow can return null, so the rounded background is applied only when a window
            // exists.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_rounded_universal_white);
            }
            dialog.show();
        } catch (Exception e) {
            CrashReporter.report(e);
            Logger.logThrowable(e);
        }

    }

    /**
     * Closes the dialog created in showMessage.
     */
    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }
}
