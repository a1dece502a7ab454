/*
 * Builds a bottom-anchored delete confirmation dialog entirely in code, with no layout resource: a
 * white rounded card holding the question, a divider and the delete button, with a separate
 * rounded cancel button below it. showSheet keeps a weak reference to the question text, so
 * setContentText can change it after the sheet is shown. Before any sheet has been shown,
 * setContentText does nothing. Each button dismisses the dialog before reporting its index to
 * OnActionSheetSelected.
 */
package com.util.dellistView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * The delete confirmation sheet at the bottom of the screen: a question, a "删除" button
 * (button 0) and a "取消" button (button 1). Only one sheet is shown at a time, so
 * setContentText changes the question of the sheet last shown.
 */
public class ActionSheet {

    /** The question of the sheet last shown, held weakly so a closed screen can be freed. */
    private static WeakReference<TextView> contentView;

    private ActionSheet() {
    }

    public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
            DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 10dp to pixels for the padding and the gap above cancel. For example, density
        // 3.0 gives 30 px, and the int cast truncates any fraction.
        int pad = (int) (10 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(rounded(density));
        TextView content = item(context, "确定要删除吗？", Color.GRAY, 14);
        // Replaces the reference from any earlier sheet, so later setContentText calls reach only
        // this sheet's question.
        contentView = new WeakReference<TextView>(content);
        card.addView(content);
        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        // The height of 1 is in raw pixels, not dp, so the divider is one pixel thick at every
        // density.
        card.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView delete = item(context, "删除", Color.RED, 18);
        card.addView(delete);
        root.addView(card);
        TextView cancel = item(context, "取消", Color.rgb(0x00, 0x7A, 0xFF), 18);
        cancel.setBackground(rounded(density));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = pad;
        root.addView(cancel, cancelParams);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs with the sheet already
                // closed. Dismiss is not cancel, so a button tap does not reach cancelListener.
                dialog.dismiss();
                actionSheetSelected.onClick(0);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                actionSheetSelected.onClick(1);
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // The transparent window background lets the padding around the rounded card and button
        // show the screen behind, instead of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // A touch outside the sheet or the back key cancels it. That reaches cancelListener only,
        // never actionSheetSelected.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /** Changes the question of the sheet last shown. */
    public static void setContentText(String text) {
        // This is null before any sheet was shown, or after the old question view has been
        // garbage-collected. In either case the text is silently not set.
        TextView content = contentView == null ? null : contentView.get();
        if (content != null) {
            content.setText(text);
        }
    }

    private static TextView item(Context context, String text, int color, int sp) {
        TextView item = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        item.setText(text);
        item.setTextColor(color);
        // setTextSize with a plain number treats the value as sp.
        item.setTextSize(sp);
        item.setGravity(Gravity.CENTER);
        // Gives 14dp of vertical padding on each side and none horizontally, since the centre
        // gravity places the text.
        item.setPadding(0, (int) (14 * density), 0, (int) (14 * density));
        return item;
    }

    private static GradientDrawable rounded(float density) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        return bg;
    }

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }
}
