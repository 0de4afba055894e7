/*
 * Builds and shows a confirm-style alert dialog from the dialog_confirm layout as soon as it is
 * constructed, filling in a message and two button labels. Buttons whose label GeneralUtils.isNull
 * rejects are hidden, and both buttons start out only closing the dialog; callers can swap the
 * confirm behaviour through setConfirmButton and close the dialog through dismiss.
 */
package com.privilia.app.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.library.util.GeneralUtils;
import com.privilia.library.util.ScreenUtils;

public class HintViewUtils {

    private AlertDialog mDialog;
    private LinearLayout mBottomGroup;
    private TextView mMessage;
    private TextView mConfirm;
    private TextView mCancel;

    public HintViewUtils(Context context,String Message,String confirm, String cancel){

        // The dialog is shown before its window attributes and content view are set; the width is
        // then fixed at four fifths of the screen, so a 1080-pixel-wide screen gives an 864-pixel
        // dialog.
        mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        final WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(context)  * 4 / 5;
        mDialog.getWindow().setAttributes(params);
        mDialog.setContentView(R.layout.dialog_confirm);

        mMessage = (TextView) mDialog.findViewById(R.id.content);
        mMessage.setText(Message);

        mBottomGroup = (LinearLayout) mDialog.findViewById(R.id.dialog_bottom_group);

        mConfirm = (TextView) mDialog.findViewById(R.id.confirm);
        mConfirm.setText(confirm);

        mCancel = (TextView) mDialog.findViewById(R.id.cancel);
        mCancel.setText(cancel);

        // With both labels empty the whole button row is removed and the message gets 20 pixels of
        // horizontal and 40 of vertical padding instead.
        if (GeneralUtils.isNull(confirm) && GeneralUtils.isNull(cancel)) {
            mBottomGroup.setVisibility(View.GONE);
            mMessage.setPadding(20,40,20,40);
        }else if (GeneralUtils.isNull(confirm)){
            mConfirm.setVisibility(View.GONE);
        }else if (GeneralUtils.isNull(cancel)){
            mCancel.setVisibility(View.GONE);
        }

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the default dismiss listener on the confirm button, so a confirm tap leaves the
     * dialog open unless the given listener calls dismiss() itself.
     */
    public void setConfirmButton(View.OnClickListener onClickListener){
        mConfirm.setOnClickListener(onClickListener);
    }

    public void dismiss(){
        mDialog.dismiss();
    }

}
