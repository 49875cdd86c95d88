/*
 * Shows a centered popup where the user types an area value and picks its unit from an attached
 * drop-down list, then hands both to a ClickListener. The chosen unit is kept in SharedPreferences
 * through SpUtil. onCreate seeds defaults once and restores the hint and unit label from the
 * stored values. Each list selection overwrites those values, so the last choice carries over to
 * the next dialog. On confirm, a non-empty trimmed value is passed with the unit picked in this
 * session, or with the stored unit if none was picked.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.UIUtils;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.weight.Constant;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.qxq.views.ClearEditText;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhotoArealDialog extends CenterPopupView {

    private Context mContext = null;
    CustomTextView cancel;
    CustomTextView ctQueding;
    private ClickListener clickListener;
    LinearLayout unitLayout;
    ImageView ivAreaTips;
    ClearEditText ctAreaEdit;
    TextView tvAreaUnit;
    /**
     * Default list index written to preferences on first run; the list preselects whatever
     * position is stored, not this field directly.
     */
    public int selectPosition = 2;
    /**
     * First-run defaults: the unit symbol, the word shown in the input hint, and the label shown
     * next to the field.
     */
    public String selectUnit = "m";
    String unitValue = "米";
    /**
     * Unit chosen from the list in this session; it stays null until a selection, so confirm then
     * falls back to the stored unit.
     */
    String unit;
    String textValue = "米(m)";
    String unitText;

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_photo_area;
    }

    public PhotoArealDialog(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Runs once per install because the INIT_AREA flag is saved last, so the reads of
        // select_unit_value and select_text_value below find the seeded values on the first show.
        if (!SpUtil.getBoolean(mContext, Constant.INIT_AREA)) {
            SpUtil.saveInt(mContext, Constant.SELECT_POSITION, selectPosition);
            SpUtil.saveString(mContext, Constant.SELECT_UNIT, selectUnit);
            SpUtil.saveString(mContext, "select_unit_value", unitValue);
            SpUtil.saveString(mContext, "select_text_value", textValue);
            SpUtil.saveBoolean(mContext, Constant.INIT_AREA, true);
        }
        tvAreaUnit = findViewById(R.id.tv_area_unit);
        unitLayout = findViewById(R.id.unit_layout);
        ivAreaTips = findViewById(R.id.iv_area_tips);
        ctAreaEdit = findViewById(R.id.ct_area_edit);
        cancel = findViewById(R.id.cancel);
        ctQueding = findViewById(R.id.ct_queding);
        // The hint is the string resource formatted with the stored unit word, and the label shows
        // the stored list text, so both reflect the last selection.
        ctAreaEdit.setHint(String.format(getResources().getString(R.string.str_dialog_area_edit), SpUtil.getString(mContext, "select_unit_value")));
        tvAreaUnit.setText(SpUtil.getString(mContext, "select_text_value"));
        unitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow icon flips up while the list is open; the popup's onDismiss callback
                // flips it back down.
                initPopupWindow();
                ivAreaTips.setImageResource(R.mipmap.ic_area_top);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ctQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unitText = ctAreaEdit.getText().toString().trim();
                // Empty or whitespace-only input skips the listener, but the dialog still closes
                // below.
                if (clickListener != null && !TextUtils.isEmpty(unitText)) {
                    if (TextUtils.isEmpty(unit))
                        unit = SpUtil.getString(mContext, Constant.SELECT_UNIT);
                    clickListener.onClickItem(unitText, unit);
                }
                dismiss();
            }
        });
    }

    /**
     * Builds a list popup attached below unitLayout with the same width, offset by 30 vertically
     * and 150dp tall, with no shadow and with touches passing through, and with the stored
     * position preselected.
     */
    private void initPopupWindow() {
        new XPopup.Builder(mContext)
                .hasShadowBg(false)
                .isClickThrough(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        ivAreaTips.setImageResource(R.mipmap.ic_area_down);
                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {

                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {

                    }
                })
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .isCenterHorizontal(true)
                .popupWidth(unitLayout.getWidth())
                .offsetY(30)
                .popupHeight(UIUtils.dp2px(mContext, 150))
                .popupPosition(PopupPosition.Bottom)
                .atView(unitLayout)
                .asAttachList(Constant.AreaUnit, null,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                SpUtil.saveInt(mContext, Constant.SELECT_POSITION, position);
                                SpUtil.saveString(mContext, "select_text_value", text);
                                tvAreaUnit.setText(text);
                                // The unit symbol is the text inside the first parentheses, e.g.
                                // "米(m)" gives "m".
                                String[] strings = getBracketContent(text);
                                unit = strings[0];
                                // The hint word is the label before the bracket: "米(m)" gives "米"
                                // via substring(0, 1), and every other entry takes its first two
                                // characters.
                                if (text.equalsIgnoreCase("米(m)"))
                                    unitValue = text.substring(0, 1);
                                else
                                    unitValue = text.substring(0, 2);
                                ctAreaEdit.setHint(String.format(getResources().getString(R.string.str_dialog_area_edit), unitValue));
                                SpUtil.saveString(mContext, Constant.SELECT_UNIT, unit);
                                SpUtil.saveString(mContext, "select_unit_value", unitValue);
                            }
                        },
                        R.layout.layout_area_selector, R.layout.item_area_text,
                        3, SpUtil.getInt(mContext, Constant.SELECT_POSITION))
                .show();


    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Collects each run of non-')' characters that directly follows a '(' using a lookbehind
     * match, growing the array by one per match; "a(x)b(yz)" gives ["x", "yz"], and text without
     * '(' gives an empty array.
     */
    public String[] getBracketContent(String str) {
        String[] result = new String[0];
        Pattern pattern = Pattern.compile("(?<=\\()[^\\)]+");
        Matcher matcher = pattern.matcher(str);

        while (matcher.find()) {
            result = Arrays.copyOf(result, result.length + 1);
            result[result.length - 1] = matcher.group();
        }
        return result;
    }

    /**
     * Receives the trimmed area text and the unit symbol when the user confirms.
     */
    public interface ClickListener {
        void onClickItem(String areaValue, String unit);
    }
}
