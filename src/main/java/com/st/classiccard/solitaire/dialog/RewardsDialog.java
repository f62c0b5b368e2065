/*
 * Shows a rewards popup with optional magic and gold rows, a description, a close icon and up to
 * two buttons. Callers set counts, text and buttons after construction and then call show. Show
 * adjusts the layout when exactly one button is visible.
 */
package com.st.classiccard.solitaire.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.FontUtils;

public class RewardsDialog extends BaseDialog
{

    public RewardsDialog(Context context)
    {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public RewardsDialog(Context context, int width, int height)
    {
        super(context, R.style.TransparentDialog);
        setContentView(R.layout.layout_dialog_rewards);
        // The one-argument constructor passes MATCH_PARENT for both sizes, so the window fills the
        // screen.
        getWindow().setLayout(width, height);
        initViews();
    }

    private void initViews()
    {
        magicTv = (TextView) findViewById(R.id.num_magic);
        goldTv = (TextView) findViewById(R.id.num_gold);
        descTv = (TextView) findViewById(R.id.dialog_desc);
        magicLayout = findViewById(R.id.magic);
        goldLayout = findViewById(R.id.gold);
        leftButton = (Button) findViewById(R.id.btn_L);
        rightButton = (Button) findViewById(R.id.btn_R);
        FontUtils.applyFont(getContext().getAssets(), new TextView[] {
            magicTv, goldTv, descTv, leftButton, rightButton
        });
        // Both buttons start hidden, and they become visible only when a setter gets a positive
        // text id.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        // The count format is loaded once here and is shared by the magic and gold rows.
        countFormat = getContext().getString(R.string.challenge_rewards_dialog_num_format);
        closeImage = (ImageView) findViewById(R.id.img_close);
        closeImage.setOnClickListener(new RewardsCloseListener(this));
    }

    public void setMagicCount(int count)
    {
        // Zero or a negative count hides the whole row. For example, 3 is run through countFormat
        // and shows the row.
        if(count > 0)
        {
            magicTv.setText(String.format(countFormat, new Object[] {
                Integer.valueOf(count)
            }));
            magicLayout.setVisibility(View.VISIBLE);
        } else
        {
            magicLayout.setVisibility(View.GONE);
        }
    }

    public void setGoldCount(int count)
    {
        if(count > 0)
        {
            goldTv.setText(String.format(countFormat, new Object[] {
                Integer.valueOf(count)
            }));
            goldLayout.setVisibility(View.VISIBLE);
        } else
        {
            goldLayout.setVisibility(View.GONE);
        }
    }

    public void setDescRes(int descRes)
    {
        // Ids of zero or below are ignored, so the earlier text stays.
        if(descRes > 0)
        {
            descTv.setText(descRes);
        }
    }

    /** The close icon. */
    public void setIconVisibility(int visibility)
    {
        closeImage.setVisibility(visibility);
    }

    /** The description line. */
    public void setTitleVisibility(int visibility)
    {
        descTv.setVisibility(visibility);
    }

    public void setDescText(String descText)
    {
        descTv.setText(descText);
    }

    public void setLeftButton(int textRes, android.view.View.OnClickListener listener)
    {
        // When textRes is zero or below, the button keeps its current visibility and text, but the
        // listener is still replaced.
        if(textRes > 0)
        {
            leftButton.setText(textRes);
            leftButton.setVisibility(View.VISIBLE);
        }
        leftButton.setOnClickListener(listener);
    }

    public void setRightButton(int textRes, android.view.View.OnClickListener listener)
    {
        if(textRes > 0)
        {
            rightButton.setText(textRes);
            rightButton.setVisibility(View.VISIBLE);
        }
        rightButton.setOnClickListener(listener);
    }

    @Override
    public void show()
    {
        // This branch runs only when exactly one of the two buttons is visible. That button then
        // gets the single-button margin on both sides, so it stands alone in the row.
        if(rightButton.getVisibility() != leftButton.getVisibility())
        {
            Button button;
            android.widget.LinearLayout.LayoutParams layoutparams;
            if(leftButton.getVisibility() == View.VISIBLE)
            {
                button = leftButton;
            } else
            {
                button = rightButton;
            }
            layoutparams = (android.widget.LinearLayout.LayoutParams)button.getLayoutParams();
            // The cast assumes the buttons sit in a LinearLayout. The margins stay on the button
            // for later shows.
            layoutparams.leftMargin = (int)getContext().getResources().getDimension(R.dimen.dialog_one_big_margin);
            layoutparams.rightMargin = (int)getContext().getResources().getDimension(R.dimen.dialog_one_big_margin);
            button.setLayoutParams(layoutparams);
        }
        super.show();
    }

    private String countFormat;
    private View goldLayout;
    private TextView goldTv;
    private View magicLayout;
    private TextView magicTv;
    private ImageView closeImage;
    private Button leftButton;
    private Button rightButton;
    private TextView descTv;
}
