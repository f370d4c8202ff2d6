/*
 * Builds the rows of an income record list on top of NoMoreViewFactory. View type 10 gives a gold
 * row and 11 a cash row; both use layout_item_gain_record. Type 521 gives a gray "no more" footer,
 * and any other type goes to the base class. Each row holder reads an AccountIncomeInfo and
 * derives its title from a type code, and for cash rows also from a transfer status. It then sets
 * the amount's sign, color and text and formats the transfer time.
 */
package com.ralrinor.faceshadow.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.AccountIncomeInfo;

import app.NoMoreViewFactory;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.PlaceholderViewHolder;
import app.util.DateUtils;

public class MyGainRecordAdapter extends NoMoreViewFactory {
    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated before the view type is checked, so for type 521 and for the
        // fallback this view is created and never used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_gain_record, parent, false);
        // 10: gold record, 11: cash record, 521: "no more" footer
        if (viewType == 10){
            return new GoldViewHolder(view);
        }else if (viewType == 11){
            return new CashViewHolder(view);
        }else if (viewType == 521){
            return new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_view_gray, parent, false));
        }
        return super.onCreateViewTypeHolder(parent, viewType);
    }
    public class GoldViewHolder extends BaseViewHolder<AccountIncomeInfo> {
        @BindView(R.id.text_title)
        public TextView mTextTitle;
        @BindView(R.id.text_time)
        public TextView mTextTime;
        @BindView(R.id.text_count)
        public TextView mTextCount;

        public GoldViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bind(AccountIncomeInfo accountIncomeInfo, int position) {
            // The switch unboxes goldType, so a null value throws a NullPointerException. A code
            // outside 1 to 12 leaves the title empty.
            Integer goldType = accountIncomeInfo.getGoldType();
            String title = "";
            switch (goldType){
                case 1 :
                    title = "金币兑换现金";
                    break;
                case 2 :
                    title = "好友阅读贡献";
                    break;
                case 3 :
                    title = "填写邀请码 ";
                    break;
                case 4 :
                    title = "阅读内容 ";
                    break;
                case 5 :
                    title = "优质内容 ";
                    break;
                case 6 :
                    title = "每日登陆";
                    break;
                case 7 :
                    title = "朋友圈邀请";
                    break;
                case 8 :
                    title = "微信群邀请 ";
                    break;
                case 9 :
                    title = "明日之星";
                    break;
                case 10 :
                    title = "阅读奖励";
                    break;
                case 11 :
                    title = "好友贡献";
                    break;
                case 12 :
                    title = "好友贡献(名下好友) ";
                    break;
            }
            mTextTitle.setText(title);
            Integer gold = accountIncomeInfo.getGold();
            // Only type 1 is shown as a deduction. For example, a gold value of 50 shows "- 50" in
            // #448BF2, and any other type shows "+ 50" in #FF0000.
            if (goldType == 1){
                mTextCount.setText("- "+gold);
            }else {
                mTextCount.setText("+ "+gold);
            }
            mTextCount.setTextColor(Color.parseColor(goldType == 1 ? "#448BF2":"#FF0000"));
            // transFullTime must be a numeric string: Long.parseLong throws NumberFormatException
            // on null or non-digit text. The parsed number goes to DateUtils.formatChatTime.
            mTextTime.setText(DateUtils.formatChatTime(Long.parseLong(accountIncomeInfo.getTransFullTime())));
        }
    }
    public class CashViewHolder extends BaseViewHolder<AccountIncomeInfo> {
        @BindView(R.id.text_title)
        public TextView mTextTitle;
        @BindView(R.id.text_time)
        public TextView mTextTime;
        @BindView(R.id.text_count)
        public TextView mTextCount;


        public CashViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bind(AccountIncomeInfo accountIncomeInfo, int position) {
            // The switch unboxes cashType, so null throws. Codes other than 1 to 5 leave the title
            // empty, and codes 3 and 4 share one title.
            Integer cashType = accountIncomeInfo.getCashType();
            String title = "";
            switch (cashType){
                case 1:
                    title = "金币兑换现金";
                    break;
                case 2:
                    // Only type 2 looks at transStatus. Statuses 1 and 5 share one title, 2 has
                    // its own, and every other status, including null, gets the third title. A
                    // null status then fails again later at the transStatus == 2 check below.
                    Integer transStatus = accountIncomeInfo.getTransStatus();
                    if (transStatus == 1 || transStatus == 5){
                        title = "提现中";
                    }else if (transStatus == 2)
                        title = "提现成功";
                    else
                        title = "提现失败（钱已返回账户）";
                    break;
                case 3:
                case 4:
                    title = "首次邀请好友";
                    break;
                case 5:
                    title = "新用户奖励";
                    break;
            }
            mTextTitle.setText(title);
            mTextTime.setText(DateUtils.formatChatTime(Long.parseLong(accountIncomeInfo.getTransFullTime())));
            // The color rule is the opposite of gold rows: type 2 is blue and every other cash
            // type is red.
            mTextCount.setTextColor(Color.parseColor(cashType == 2 ? "#448BF2":"#FF0000"));
            // For type 2 an amount is shown only when transStatus is 2. For example, a cash of
            // 12.5 shows "- 12.50", and any other status clears the count.
            if (cashType == 2){
                Integer transStatus = accountIncomeInfo.getTransStatus();
                if (transStatus == 2){
                    mTextCount.setText("- "+String.format("%.2f",accountIncomeInfo.getCash()));
                }else {
                    mTextCount.setText(null);
                }
            }else {
                // String.format uses the default locale, so the decimal separator can be a comma,
                // as in "+ 12,50".
                mTextCount.setText("+ "+String.format("%.2f",accountIncomeInfo.getCash()));
            }

        }
    }
}
