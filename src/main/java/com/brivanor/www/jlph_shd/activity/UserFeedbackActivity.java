/*
 * Lets a seller send free-text feedback. onCreate binds the views, sets the title and highlights
 * the group name in the prompt. The submit menu item posts the text to the server and closes the
 * screen once the server reports success.
 */
package com.brivanor.www.jlph_shd.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

import java.util.HashMap;

public class UserFeedbackActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.user_feedback_camera)
    ImageView mUserFeedbackCamera;
    @Bind(R.id.user_feedback_content)
    EditText mUserFeedbackContent;
    @Bind(R.id.user_feedback_prompt_info)
    TextView mUserFeedbackPromptInfo;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.user_feedback);
        setPortionTextColor();
    }
    /**
     * Colors the first occurrence of the qq_group string inside the prompt text with colorAccent,
     * so the prompt must contain that string. For example, if the string starts at index 10 and is
     * 9 characters long, the span covers 10 to 19.
     */
    public void setPortionTextColor(){
        String str=mUserFeedbackPromptInfo.getText().toString();
        String qqGroup= getString(R.string.qq_group);
        int groupStart = str.indexOf(qqGroup);
        int groupEnd = groupStart + qqGroup.length();
        SpannableStringBuilder style=new SpannableStringBuilder(str);
        //设置指定位置textview的文字颜色
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),groupStart,groupEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUserFeedbackPromptInfo.setText(style);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Submission starts here, and the call still passes on to the superclass handler
            // afterwards.
            case R.id.action_submit:
                submitUserFeedback();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void submitUserFeedback(){
        // Only the exact empty string is rejected; the text is not trimmed, so spaces alone are
        // sent as they are.
        String content=mUserFeedbackContent.getText().toString();
        if ("".equals(content))
            ToastUtils.showToast(UserFeedbackActivity.this,"反馈内容不能为空");
        else {
            HashMap<String,String> params=new HashMap<>();
            params.put("contents",content);
            HttpUtils.request(UserFeedbackActivity.this,"/api.php?controller=apiprop&action=sellersuggestionadd", HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
                @Override
                public void onResponse(HttpUtils.Result result) {
                    String msg="";
                    if (result.status){
                        msg="反馈提交成功";
                        finish();
                    }else {
                        msg=result.msg;
                    }
                    ToastUtils.showToast(UserFeedbackActivity.this,msg);
                }
            });
        }
    }
}
