/*
 * Shows a full-window dialog with a description, a yes and a cancel button and an optional close
 * image, from a default or caller-supplied layout. Click handling is wired only after delayMillis
 * by posting ButtonListenerBinder on the yes button, so taps before then do nothing. Callers set
 * texts and listeners through the setters, and onClick runs each listener once. A supplied layout
 * needs the ids btn_yes, btn_cancel and dialog_desc.
 */
package com.st.classiccard.solitaire.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.FontUtils;

public class NormalDialog extends BaseDialog implements View.OnClickListener {
    ImageView closeImage;

    Button yesButton;

    Button cancelButton;

    private int delayMillis;

    private TextView descText;

    private View.OnClickListener yesListener;
    private View.OnClickListener cancelListener;

    private boolean backBlocked;

    public NormalDialog(Context context) {
        super(context, R.style.TransparentDialog);

        setContentView(R.layout.layout_dialog_normal);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        initViews();
    }

    public NormalDialog(Context context, int layout) {
        // Uses the given layout at full window size with no binding delay.
        this(context, layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
    }

    public NormalDialog(Context context, int layout, int width, int height, int delayMillis) {
        super(context, R.style.TransparentDialog);
        // Must be set before initViews, which schedules the click binding with this delay.
        this.delayMillis = delayMillis;

        setContentView(layout);

        getWindow().setLayout(width, height);

        initViews();
    }

    public View getDecorView() {
        return getWindow().getDecorView();
    }

    public void disableBackPress() {
        // One-way switch: nothing in this class turns back handling on again.
        backBlocked = true;
    }

    public void setDescription(int desc) {
        // A resource id of 0 keeps the layout's own text; the same rule holds for the button
        // setters.
        if (desc > 0) {
            descText.setText(desc);
        }
    }

    public void setYesButton(int desc, View.OnClickListener listener) {
        if (desc > 0) {
            yesButton.setText(desc);
        }

        // Stored rather than set on the button; onClick calls it and then drops it.
        yesListener = listener;
    }

    public void setCancelButton(int desc, View.OnClickListener listener) {
        if (desc > 0) {
            cancelButton.setText(desc);
        }

        cancelListener = listener;
    }

    public void setCancelVisibility(int visible) {
        cancelButton.setVisibility(visible);
    }

    public void showCloseButton() {
        closeImage.setVisibility(View.VISIBLE);
    }

    protected void initViews() {
        FontUtils.applyFontToTree((ViewGroup) getDecorView());

        descText = (TextView) findViewById(R.id.dialog_desc);
        yesButton = (Button) findViewById(R.id.btn_yes);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        closeImage = (ImageView) findViewById(R.id.img_close);

        // 延迟绑定按钮点击事件
        yesButton.postDelayed(new ButtonListenerBinder(this), delayMillis);
    }

    /**
     * A yes or cancel listener runs once; a second tap on that button then just dismisses. Without
     * listeners, yes and cancel dismiss.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_yes) {
            if (yesListener != null) {
                yesListener.onClick(v);
                yesListener = null;
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.btn_cancel) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
                cancelListener = null;
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.img_close) {
            // The close image has no listener of its own and always dismisses.
            dismiss();
        }
    }

    @Override
    public void show() {
        // When exactly one button is visible it gets wide side margins. If neither is VISIBLE but
        // their states differ, say INVISIBLE against GONE, the cancel button is the one adjusted.
        // The cast requires the button's parent to be a LinearLayout.
        if (yesButton.getVisibility() != cancelButton.getVisibility()) {
            View v;
            if (yesButton.getVisibility() == View.VISIBLE) {
                v = yesButton;
            } else {
                v = cancelButton;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            params.leftMargin = (int) getContext().getResources().getDimension(R.dimen.dialog_one_big_margin);
            params.rightMargin = (int) getContext().getResources().getDimension(R.dimen.dialog_one_big_margin);
            v.setLayoutParams(params);
        }

        super.show();
    }

    @Override
    public void onBackPressed() {
        // After disableBackPress the back key is ignored and the dialog stays open.
        if (!backBlocked) {
            super.onBackPressed();
        }
    }
}
