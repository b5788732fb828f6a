/*
 * Shows the deposit amount passed in by the caller under a fixed title, and opens the agreement
 * page in WebViewActivity when the agreement text is tapped.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanor.www.jlph_shd.R;

public class SubmittedMoneyActivity extends BaseActivity {


    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.bond_text)
    TextView bondText;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.bond_read_text)
    TextView bondReadText;

    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitted);
        // Must come after setContentView, because the views are looked up in the inflated layout;
        // initTooBar then relies on the bound fields.
        ButterKnife.bind(this);
       initTooBar();
    }


    /**
     * 初始化标题栏
     */
    private void initTooBar() {
        titleTv.setText("提交保证金");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The amount arrives as the string extra money and is shown unchanged after the yuan sign,
        // without any number formatting.
        String money = getIntent().getStringExtra("money");
        bondText.setText("¥" + money);

    }

    @OnClick(R.id.bond_read_text)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bond_read_text:
                Intent intent=new Intent(this,WebViewActivity.class);
                // The page address is passed to WebViewActivity under the extra key result.
                intent.putExtra("result","http://www.shop-portal.example/view/agreement/bzBankA613.html");
                startActivity(intent);
                break;
        }
    }
}
