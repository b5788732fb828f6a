/*
 * Edits or creates one seller product category. onCreate reads the launch intent once: type 1
 * fills in the name field and keeps the id, and any other value starts with an empty field.
 * Tapping the confirm menu item checks the trimmed name and posts it to the edit or the add
 * endpoint, chosen by type. The screen closes only when the reply's status is true; on failure the
 * server's message is shown and the screen stays open.
 */
package com.brivanor.www.jlph_shd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

import java.util.HashMap;

/**
 * 添加/修改商家分类。extra "type"：1 修改（带 "id"、"name"），2 添加
 */
public class AddAndModifyFicationActivity extends BaseActivity {

    private EditText mFicationNameEt;
    private int type;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_and_modify_fication);
        TextView titleTv = findViewById(R.id.title_tv);
        mFicationNameEt = findViewById(R.id.fication_name_et);
        // A missing extra defaults to 2, so any type other than 1 takes the add path.
        type = getIntent().getIntExtra("type", 2);
        if (type == 1) {
            id = getIntent().getStringExtra("id");
            titleTv.setText("修改分类");
            mFicationNameEt.setText(getIntent().getStringExtra("name"));
            // Puts the cursor after the filled-in name, so typing adds to its end instead of its
            // start.
            mFicationNameEt.setSelection(mFicationNameEt.length());
        } else {
            titleTv.setText("添加分类");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_confirm) {
            commitFication();
        }
        // Every item still reaches the superclass, including confirm after the request has been
        // started.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 提交分类名称，成功后关闭（调用方在 onResume 中重新加载分类）
     */
    private void commitFication() {
        String name = mFicationNameEt.getText().toString().trim();
        // Because the text is trimmed first, a name made only of spaces is rejected here and never
        // sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入分类名称");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        String url;
        if (type == 1) {
            // Only the edit request carries an id, the one captured in onCreate.
            params.put("id", id);
            url = "/api.php?controller=apisellerinfo&action=editSellerSort";
        } else {
            url = "/api.php?controller=apisellerinfo&action=addSellerSort";
        }
        HttpUtils.request(this, url, HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                if (result.status) {
                    ToastUtils.showToast(AddAndModifyFicationActivity.this, type == 1 ? "修改成功" : "添加成功");
                    // Closing only on success keeps the typed name on screen so the user can retry
                    // after an error.
                    finish();
                } else {
                    ToastUtils.showToast(AddAndModifyFicationActivity.this, result.msg);
                }
            }
        });
    }
}
