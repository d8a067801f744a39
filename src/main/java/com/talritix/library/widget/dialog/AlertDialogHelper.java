/*
 * Builds AppDialog instances through AppDialog.DialogBuilder in two ways: static factories that
 * assemble a fixed mix of title, message or custom view and buttons in one call, and an
 * instance-based fluent wrapper around one builder held by the helper. Each factory wires its
 * buttons to a private static handler that optionally forwards the click to the caller's listener
 * and then dismisses, so any listener runs while the dialog is still showing. Some handlers check
 * the listener for null and some do not, which decides whether a factory accepts a null listener.
 * The short aliases near the end only forward to existing factories or setters.
 */
package com.talritix.library.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.talritix.assistant.R;

public class AlertDialogHelper {

    /**
     * Holds the activity given to the constructor; only getContext reads it back.
     */
    private Context context;

    /**
     * One builder shared by every chained setter; create and show read from it, so settings made
     * through one helper accumulate on this single builder.
     */
    private AppDialog.DialogBuilder builder;

    /**
     * Both fields come from the same activity, and the builder is made once here, so one helper
     * instance configures one builder's worth of settings.
     */
    public AlertDialogHelper (Activity activity) {
        context = activity;
        builder = new AppDialog.DialogBuilder(activity);
    }

    /**
     * OK-labelled dialog with a title and the caller's view; onViewConfirmClick skips a null
     * confirmListener and dismisses in either case, so passing null gives a plain close button.
     */
    public static AppDialog createViewDialog(final Activity activity,
                                  String title,
                                  View viewLayout,
                                  final DialogInterface.OnClickListener confirmListener) {
        return new AppDialog.DialogBuilder(activity)
                .setTitle(title)
                .setCustomView(viewLayout)
                .setPositiveButton(
                        activity.getString(R.string.ok),
                        (dialog, which) -> onViewConfirmClick(confirmListener, dialog, which))
                .create();
    }

    /**
     * The button label is caller-supplied and the button only dismisses; no callback can be
     * attached through this factory.
     */
    public static AppDialog createMessageConfirmDialog(final Activity activity, String message, String actionText) {
        return new AppDialog.DialogBuilder(activity)
                .setMessage(message)
                .setPositiveButton(actionText, (dialog, which) -> dismissOnlyConfirm(dialog, which))
                .create();
    }

    /**
     * clickAndDismissMessage calls confirmListener without a null check, so a null listener throws
     * NullPointerException when OK is tapped, before dismiss runs.
     */
    public static AppDialog createTitleMessageConfirmDialog(final Activity activity,
                                                            String title,
                                                            String msg,
                                                            final DialogInterface.OnClickListener confirmListener) {
        return new AppDialog.DialogBuilder(activity)
                .setTitle(title).setMessage(msg)
                .setPositiveButton(activity.getString(R.string.ok),
                        (dialog, which) -> clickAndDismissMessage(confirmListener, dialog, which))
                .create();
    }

    public static AppDialog createTitleMessageTwoButtonDialog(final Activity activity,
                                                              String title,
                                                              String msg,
                                                              final DialogInterface.OnClickListener confirmListener,
                                                              final DialogInterface.OnClickListener cancelListener,
                                                              String confirmText,
                                                              String cancelText) {
        // Built with separate setter calls instead of a chain; the resulting builder state is the
        // same.
        AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        // Both listeners may be null: the handlers check each one before calling it and dismiss
        // afterwards.
        builder.setPositiveButton(confirmText, (dialog, which) ->
                onTitleMessageConfirmClick(confirmListener, dialog, which));
        builder.setNegativeButton(cancelText, (dialog, which) ->
                onTitleMessageCancelClick(cancelListener, dialog, which));
        return builder.create();
    }

    public static AppDialog createTitledViewDialog(final Activity activity,
                                  String title,
                                  String actionText,
                                  View viewLayout,
                                  final DialogInterface.OnClickListener confirmListener) {
        // Like createViewDialog but with caller-chosen button text; a null listener is tolerated
        // by onViewFlaggedClick.
        return new AppDialog.DialogBuilder(activity)
                .setTitle(title)
                .setCustomView(viewLayout)
                .setPositiveButton(actionText,
                        (dialog, which) -> onViewFlaggedClick(confirmListener, dialog, which))
                .create();
    }

    public static AppDialog createTitleMessageDialog(final Activity activity,
                                                     String title,
                                                     String msg,
                                                     boolean hideCancel,
                                                     final DialogInterface.OnClickListener confirmListener,
                                                     String actionText) {
        AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        // confirmListener must be non-null because clickAndDismissFlagged calls it unchecked.
        builder.setPositiveButton(actionText, (dialog, which) ->
                clickAndDismissFlagged(confirmListener, dialog, which));
        // With hideCancel true only the positive button exists. With false, a Cancel button
        // labelled from R.string.cancel is added that only dismisses; tapping it never reaches
        // confirmListener.
        if (!hideCancel) {
            builder.setNegativeButton(activity.getString(R.string.cancel),
                    (dialog, which) -> dismissOnly(dialog, which));
        }
        return builder.create();
    }

    public static AppDialog createFlaggedViewDialog(final Activity activity,
                                  String title,
                                  boolean dismissOnTas,
                                  View viewLayout,
                                  final DialogInterface.OnClickListener confirmListener) {
        // dismissOnTas is handed to the builder's two-argument setTitle; what it changes is
        // decided inside AppDialog. A null confirmListener is tolerated.
        return new AppDialog.DialogBuilder(activity)
                .setTitle(title,dismissOnTas)
                .setCustomView(viewLayout)
                .setPositiveButton(
                        activity.getString(R.string.ok),
                        (dialog, which) -> onConfirmClick(confirmListener, dialog, which))
                .create();
    }

    public static AppDialog createFlaggedMessageDialog(final Activity activity,
                                                       String title,
                                                       boolean dismissOnTas,
                                                       String message,
                                                       final DialogInterface.OnClickListener cancelListener) {
        // The single OK button invokes cancelListener through clickAndDismissFlaggedCancel, which
        // does not null-check it, so it must be non-null.
        return new AppDialog.DialogBuilder(activity)
                .setTitle(title,dismissOnTas)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok),
                        (dialog, which) -> clickAndDismissFlaggedCancel(cancelListener, dialog, which))
                .create();
    }

    //带标题的二按制提示
    public static AppDialog createFlaggedTwoButtonDialog(final Activity activity,
                                                         String title,
                                                         boolean dismissOnTas,
                                                         String msg,
                                                         final DialogInterface.OnClickListener confirmListener,
                                                         final DialogInterface.OnClickListener cancelListener,
                                                         String confirmText,
                                                         String cancelText) {
        AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(activity);
        // dismissOnTas goes to the two-argument setTitle, as in the other factories that take it.
        builder.setTitle(title,dismissOnTas);
        builder.setMessage(msg);
        // Both listeners are optional: onTitleConfirmClick and onTitleCancelClick check for null
        // before calling, then dismiss.
        builder.setPositiveButton(confirmText, (dialog, which) ->
                onTitleConfirmClick(confirmListener, dialog, which));
        builder.setNegativeButton(cancelText, (dialog, which) ->
                onTitleCancelClick(cancelListener, dialog, which));
        return builder.create();
    }


    public static AppDialog createFlaggedTitledViewDialog(final Activity activity,
                                                          String title,
                                                          boolean dismissOnTas,
                                                          String actionText,
                                                          View viewLayout,
                                                          final DialogInterface.OnClickListener confirmListener) {
        // Titled custom-view dialog with caller button text and dismissOnTas; onFlaggedViewClick
        // tolerates a null listener.
        return new AppDialog.DialogBuilder(activity)
                .setTitle(title,dismissOnTas)
                .setCustomView(viewLayout)
                .setPositiveButton(actionText,
                        (dialog, which) -> onFlaggedViewClick(confirmListener, dialog, which))
                .create();
    }

    public static AppDialog createFlaggedOptionalCancelDialog(final Activity activity,
                                                              String title,
                                                              boolean dismissOnTas,
                                                              String msg,
                                                              boolean hideCancel,
                                                              final DialogInterface.OnClickListener confirmListener,
                                                              String actionText) {
        AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(activity);
        builder.setTitle(title,dismissOnTas);
        builder.setMessage(msg);
        // Same optional-cancel logic as createTitleMessageDialog, but clickAndDismiss calls
        // confirmListener unchecked, so it must not be null.
        builder.setPositiveButton(actionText, (dialog, which) ->
                clickAndDismiss(confirmListener, dialog, which));
        // Example: hideCancel false adds a Cancel button that only dismisses via
        // dismissOnlyMessage; hideCancel true leaves the action button alone.
        if (!hideCancel) {
            builder.setNegativeButton(activity.getString(R.string.cancel),
                    (dialog, which) -> dismissOnlyMessage(dialog, which));
        }
        return builder.create();
    }

    @Deprecated
    public static ProgressDialog createLoadingDialog(Context context, String message) {
        // Returns a platform ProgressDialog rather than an AppDialog.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Both cancel flags are off, so neither the back key nor a tap outside closes it; the
        // caller must dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Forwards the click unchecked, then dismisses; because of this order the listener sees the
     * dialog still showing. Used by createTitleMessageDialog.
     */
    private static void clickAndDismissFlagged(DialogInterface.OnClickListener click,
                                               DialogInterface parent, int id) {
        click.onClick(parent, id);
        parent.dismiss();
    }

    /**
     * Ignores the listener and id; used for the Cancel button of createTitleMessageDialog.
     */
    private static void dismissOnly(DialogInterface parent, int id) {
        parent.dismiss();
    }

    private static void onFlaggedPositiveClick(DialogInterface.OnClickListener click,
                                               DialogInterface parent, int id) {
        if (null != click) {
            click.onClick(parent, id);
        }
        parent.dismiss();
    }

    private static void onFlaggedNegativeClick(DialogInterface.OnClickListener click,
                                               DialogInterface parent, int id) {
        if (null != click) {
            click.onClick(parent, id);
        }
        parent.dismiss();
    }

    /**
     * Null-tolerant: a null listener reduces the click to a plain dismiss. Backs createViewDialog.
     */
    private static void onViewConfirmClick(DialogInterface.OnClickListener click,
                                           DialogInterface parent, int id) {
        if (null != click) {
            click.onClick(parent, id);
        }
        parent.dismiss();
    }

    /**
     * Same null-tolerant forward-then-dismiss; backs createFlaggedViewDialog.
     */
    private static void onConfirmClick(DialogInterface.OnClickListener click,
                                       DialogInterface parent, int id) {
        if (null != click) {
            click.onClick(parent, id);
        }
        parent.dismiss();
    }

    /**
     * Backs the single OK button of createConfirmDialog; a null listener is allowed.
     */
    private static void onCancelClick(DialogInterface.OnClickListener click,
                                      DialogInterface parent, int id) {
        if (null != click) {
            click.onClick(parent, id);
        }
        parent.dismiss();
    }

    /**
     * Backs the positive button of createFlaggedTwoButtonDialog and createTwoButtonDialog.
     */
    private static void  onTitleConfirmClick(DialogInterface.OnClickListener click,
                                             DialogInterface parent, int id) {
        if (null != click) {
            click.onClick(parent, id);
        }
        parent.dismiss();

    }

    /**
     * Negative-button counterpart of onTitleConfirmClick for the same two factories.
     */
    private static void onTitleCancelClick(DialogInterface.OnClickListener click,
                                           DialogInterface parent, int id) {
        if (null != click) {
            click.onClick(parent, id);
        }
        parent.dismiss();
    }

    /**
     * Backs the positive button of createTitleMessageTwoButtonDialog and
     * createTwoButtonLabelDialog.
     */
    private static void onTitleMessageConfirmClick(DialogInterface.OnClickListener click,
                                                   DialogInterface parent, int id) {
        if (null != click) {
            click.onClick(parent, id);
        }
        parent.dismiss();
    }

    /**
     * Negative-button counterpart of onTitleMessageConfirmClick for the same two factories.
     */
    private static void onTitleMessageCancelClick(DialogInterface.OnClickListener click,
                                                  DialogInterface parent, int id) {
        if (null != click) {
            click.onClick(parent, id);
        }
        parent.dismiss();
    }

    /**
     * Backs createTitledViewDialog; null listener tolerated.
     */
    private static void onViewFlaggedClick(DialogInterface.OnClickListener click,
                                           DialogInterface parent, int id) {
        if (null != click) {
            click.onClick(parent, id);
        }
        parent.dismiss();

    }

    /**
     * Unchecked forward then dismiss; backs createFlaggedOptionalCancelDialog, whose listener must
     * therefore be non-null.
     */
    private static void clickAndDismiss(DialogInterface.OnClickListener click,
                                        DialogInterface parent, int id) {
        click.onClick(parent, id);
        parent.dismiss();
    }

    /**
     * Backs createFlaggedTitledViewDialog; null listener tolerated.
     */
    private static void onFlaggedViewClick(DialogInterface.OnClickListener click,
                                           DialogInterface parent, int id) {
        if (null != click) {
            click.onClick(parent, id);
        }
        parent.dismiss();
    }

    /**
     * Dismiss-only handler for the OK button of createMessageDialog.
     */
    private static void dismissOnlyNeutral(DialogInterface parent, int id) {
        parent.dismiss();
    }

    /**
     * Dismiss-only handler for createMessageConfirmDialog's action button.
     */
    private static void dismissOnlyConfirm(DialogInterface parent, int id) {
        parent.dismiss();
    }

    /**
     * Dismiss-only handler for the Cancel button of createFlaggedOptionalCancelDialog.
     */
    private static void dismissOnlyMessage(DialogInterface parent, int id) {
        parent.dismiss();
    }

    /**
     * Unchecked forward then dismiss; backs createTitleMessageConfirmDialog and so the alert
     * alias.
     */
    private static void clickAndDismissMessage(DialogInterface.OnClickListener click,
                                               DialogInterface parent,
                                               int id) {
        click.onClick(parent, id);
        parent.dismiss();
    }

    /**
     * Unchecked forward then dismiss; backs createFlaggedMessageDialog.
     */
    private static void clickAndDismissFlaggedCancel(DialogInterface.OnClickListener click,
                                                     DialogInterface parent,
                                                     int id) {
        click.onClick(parent, id);
        parent.dismiss();
    }

    private static void guardedClickDismissPrimary(DialogInterface.OnClickListener click,
                                                   DialogInterface parent,
                                                   int id) {
        if (null != click) {
            click.onClick(parent, id);
        }
        parent.dismiss();
    }

    private static void guardedClickDismissSecondary(DialogInterface.OnClickListener click,
                                                     DialogInterface parent,
                                                     int id) {
        if (null != click) {
            click.onClick(parent, id);
        }
        parent.dismiss();
    }

    /**
     * Message with an OK button and no callback; the message alias forwards here.
     */
    public static AppDialog createMessageDialog(final Activity activity, String message) {
        return new AppDialog.DialogBuilder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok),
                        (dialog, which) -> dismissOnlyNeutral(dialog, which))
                .create();
    }

    /**
     * Single OK button; confirmListener runs if non-null, then the dialog is dismissed.
     */
    public static AppDialog createConfirmDialog(final Activity activity,
                                                String message,
                                                final DialogInterface.OnClickListener confirmListener) {
        return new AppDialog.DialogBuilder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok),
                        (dialog, which) -> onCancelClick(confirmListener, dialog, which))
                .create();
    }

    /**
     * OK and Cancel labels come from resources; both listeners are optional. The confirm alias
     * forwards here.
     */
    public static AppDialog createTwoButtonDialog(final Activity activity,
                                                  String msg,
                                                  final DialogInterface.OnClickListener confirmListener,
                                                  final DialogInterface.OnClickListener cancelListener) {
        return new AppDialog.DialogBuilder(activity)
                .setMessage(msg)
                .setPositiveButton(activity.getString(R.string.ok),
                        (dialog, which) -> onTitleConfirmClick(confirmListener, dialog, which))
                .setNegativeButton(activity.getString(R.string.cancel),
                        (dialog, which) -> onTitleCancelClick(cancelListener, dialog, which))
                .create();
    }


    public static AppDialog createTwoButtonLabelDialog(final Activity activity,
                                                       String msg,
                                                       final DialogInterface.OnClickListener confirmListener,
                                                       final DialogInterface.OnClickListener cancelListener,
                                                       String confirmText,
                                                       String cancelText) {
        // Same as createTwoButtonDialog but the caller supplies both button labels.
        return new AppDialog.DialogBuilder(activity)
                .setMessage(msg)
                .setPositiveButton(confirmText,
                        (dialog, which) -> onTitleMessageConfirmClick(confirmListener, dialog, which))
                .setNegativeButton(cancelText,
                        (dialog, which) -> onTitleMessageCancelClick(cancelListener, dialog, which))
                .create();
    }

    /**
     * Returns the activity passed to the constructor, typed as Context.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Every setter forwards to the shared builder and returns this so calls chain, e.g. new
     * AlertDialogHelper(a).setTitle(t).setMessage(m).show().
     */
    public AlertDialogHelper setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /**
     * The parameter shadows the builder field, hence the explicit this.builder.
     */
    public AlertDialogHelper setSpannableMessage(SpannableStringBuilder builder){
        this.builder.setSpannableMessage(builder);
        return this;
    }

    public AlertDialogHelper setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    /**
     * Listeners go straight to the builder with no forward-then-dismiss wrapper, unlike the static
     * factories, so any dismissal depends on AppDialog's own button handling.
     */
    public AlertDialogHelper setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialogHelper setNeutralButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNeutralButton(text, listener);
        return this;
    }

    public AlertDialogHelper setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public AlertDialogHelper setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogHelper setSubtitle(String title) {
        builder.setSubtitle(title);
        return this;
    }

    public AlertDialogHelper setCustomView(View view) {
        builder.setCustomView(view);
        return this;
    }

    /**
     * Builds through create and shows the result at once; the caller gets no reference to the
     * dialog, so use create when one is needed.
     */
    public void show() {
        create().show();
    }

    /**
     * Delegates to the shared builder, so repeated calls read the same accumulated settings.
     */
    public AppDialog create() {
        return builder.create();
    }

    // The forms below are the names callers use for the builders above.

    public static AppDialog confirm(Activity activity, String msg,
                                    DialogInterface.OnClickListener confirmListener,
                                    DialogInterface.OnClickListener cancelListener) {
        return createTwoButtonDialog(activity, msg, confirmListener, cancelListener);
    }

    public static AppDialog message(Activity activity, String message) {
        return createMessageDialog(activity, message);
    }

    public static AppDialog alert(Activity activity, String title, String msg,
                                  DialogInterface.OnClickListener confirmListener) {
        // confirmListener must be non-null here because createTitleMessageConfirmDialog calls it
        // unchecked.
        return createTitleMessageConfirmDialog(activity, title, msg, confirmListener);
    }

    /**
     * Same as show.
     */
    public void showDialog() {
        show();
    }

    public AlertDialogHelper setTitleText(String title) {
        return setTitle(title);
    }

    public AlertDialogHelper setMessageText(String message) {
        return setMessage(message);
    }

    public AlertDialogHelper setContentView(View view) {
        return setCustomView(view);
    }
}
