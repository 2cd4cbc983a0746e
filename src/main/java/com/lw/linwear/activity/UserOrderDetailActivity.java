/*
 * Asks the presenter in initialize for the order named by ext_order_no; the answer arrives in
 * renderOrderDetail, which fills in the four fields.
 */
package com.lw.linwear.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.OrderContract;
import com.lw.commonsdk.models.OrderDetailsModel;
import com.lw.linwear.R;

import java.util.Locale;

/** An order (extra ext_order_no) as the server has it: goods, price, state. */
@Route(path = "/user/UserOrderDetail")
public class UserOrderDetailActivity extends BaseRequestActivity<OrderContract.Presenter> implements OrderContract.View {

    @Override
    protected int getLayoutID() {
        return R.layout.user_activity_order_detail;
    }

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        this.<TextView>findViewById(R.id.tv_title).setText(R.string.public_order_detail);
        mRequestPresenter.getOrderDetail(getIntent().getStringExtra("ext_order_no"));
    }

    @Override
    public void renderOrderDetail(OrderDetailsModel order) {
        this.<TextView>findViewById(R.id.tv_order_no).setText(getString(R.string.public_order_no, order.getOrderNo()));
        this.<TextView>findViewById(R.id.tv_goods_name).setText(order.getGoodsName());
        // The price is in cents: 1999 shows as ¥19.99, or as US$19.99 when the currency type is 2.
        // Locale.ROOT keeps the decimal separator a dot in every locale.
        this.<TextView>findViewById(R.id.tv_price).setText(String.format(Locale.ROOT, "%s%.2f",
                order.getCurrencyType() == 2 ? "US$" : "¥", order.getTotalPrice() / 100f));
        // Only status 3 counts as paid; every other value shows as unpaid.
        this.<TextView>findViewById(R.id.tv_state).setText(order.getOrderStatus() == 3 ? R.string.public_order_paid : R.string.public_order_unpaid);
    }
}
