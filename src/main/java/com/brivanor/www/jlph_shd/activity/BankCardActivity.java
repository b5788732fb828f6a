/*
 * Lists the user's bank cards, with a footer view that checks whether a new card may be added, and
 * lets cards be deleted in an edit mode toggled from the menu. onResume reloads the whole list
 * from the server each time the screen returns. It hides the footer when cards come back. Deleting
 * a card first asks the server for a code for the card's mobile number, then opens a code dialog
 * whose shared okClick sends that code with the saved bank id. The fields entity, bankcardid and
 * position carry the chosen card from delBankCard to okClick. The field item is non-null only
 * while edit mode is on.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.adapter.AddBankAdapter;
import com.brivanor.www.jlph_shd.entity.BankEntity;
import com.brivanor.www.jlph_shd.entity.BankFailureEntity;
import com.brivanor.www.jlph_shd.utils.CustomPasswordDialog;
import com.brivanor.www.jlph_shd.utils.CustomPopWindow;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.brivanor.www.jlph_shd.utils.UI;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class BankCardActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private AddBankAdapter adapter;
    private View addview;
    /**
     * Card chosen by delBankCard; okClick reads its mobile number, so it must be set before the
     * dialog's OK is handled.
     */
    private BankEntity entity;
    /**
     * Last list parsed from the showBank response; null when the server sent no data.
     */
    private ArrayList<BankEntity> list;
    private boolean isEdit = false;
    /**
     * Bank id and list position of the card being deleted, stored by showBankCardDeletePop because
     * okClick is one shared listener with no parameters for them.
     */
    private String bankcardid;
    private int position;
    /**
     * Edit menu item, kept only while edit mode is on; adapterNotify tests it for null to tell
     * whether edit mode is active.
     */
    private MenuItem item;


    @Bind(R.id.activity_bank_card_lv)
    ListView activityBankCardLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbank_card);
        // Must come after setContentView so the layout's views exist; initToolbar uses the bound
        // fields.
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar() {

        mTitleTv.setText(R.string.add_bank_card_title);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        addview = getLayoutInflater().inflate(R.layout.bank_card_add_view, null);

        // Footer is added before setAdapter, which ListView requires on older Android versions.
        activityBankCardLv.addFooterView(addview);
        // Starts empty; onResume fills it from the server.
        adapter = new AddBankAdapter(BankCardActivity.this, new ArrayList<BankEntity>());
        activityBankCardLv.setAdapter(adapter);


        addview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBandingBank();
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_edit) {


            // Entering edit mode hides the footer so no card can be added while editing. It keeps
            // the menu item so adapterNotify can restore its title.
            if (!isEdit) {

                isEdit = true;

                item.setTitle("完成");
                this.item = item;
                addview.setVisibility(View.GONE);


            } else {


                isEdit = false;
                item.setTitle("编辑");
                this.item = null;
                // With cards present the footer stays hidden on leaving edit mode, as onResume
                // left it; it reappears only when the list is empty.
                if (adapter.getCount() <= 0) {
                    addview.setVisibility(View.VISIBLE);
                }


            }

            adapter.setIsedit(isEdit);
            adapterNotify();


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the code request and opens the code dialog at once without waiting for the reply. The
     * dialog therefore appears even when sending the code fails, and that failure only shows a
     * toast.
     */
    public void delBankCard(final int position) {

        entity = (BankEntity) adapter.getItem(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", entity.getMobile());
        params.put("type", "5");
        HttpUtils.request(this, "/api.php?controller=apisellerbank&action=getMobileCode", HttpUtils.POST, params, null, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {

                if (result.status) {
                    UI.showToast(BankCardActivity.this, "验证码已发送,请注意查收!");
                } else {
                    UI.showToast(BankCardActivity.this, result.msg);
                }

            }
        });
        showBankCardDeletePop(entity.getBank_id(), position);

    }

    //通知适配器刷新数据
    private void adapterNotify() {

        // A non-null item means edit mode is on. If the last card was just deleted, leave edit mode
        // and restore the title and footer here, because the user has nothing left to edit.
        if (adapter.getCount() <= 0 && item != null) {
            isEdit = false;
            adapter.setIsedit(false);
            item.setTitle("编辑");
            addview.setVisibility(View.VISIBLE);
            // Undoes the negative top padding that onResume applies when cards exist.
            addview.setPadding(0, 0, 0, 0);
            item = null;
        }


        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the id and position in fields so okClick can use them when the user confirms.
     */
    private void showBankCardDeletePop(final String bankcardid, final int position) {
        this.bankcardid = bankcardid;
        this.position = position;
        CustomPasswordDialog.ShowPassWordPop(this, okClick, getString(R.string.delete_bank_card_title_tx), false);

    }

    /**
     * content is the text typed into the dialog and is sent as mobile_code. The dialog is
     * dismissed only on success, so after a failure toast the user can retry in the same dialog.
     */
    CustomPasswordDialog.MyOkClick okClick = new CustomPasswordDialog.MyOkClick() {
        @Override
        public void onclick(String content, final CustomPopWindow popWindow) {
            HashMap<String, String> map = new HashMap<>();
            map.put("bank_id", bankcardid);
            map.put("mobile_code", content);
            map.put("mobile", entity.getMobile());
            HttpUtils.request(BankCardActivity.this, "/api.php?controller=apisellerbank&action=delBank", HttpUtils.POST, map, null, new HttpUtils.ResultCallBack() {
                @Override
                public void onResponse(HttpUtils.Result result) {

                    if (result.status) {
                        UI.showToast(BankCardActivity.this, "删除银行卡成功!");
                        // Removes by the saved position, then lets adapterNotify leave edit mode
                        // if that was the last card.
                        adapter.remove(position);
                        adapterNotify();
                        popWindow.dismiss();
                    } else {
                        UI.showToast(BankCardActivity.this, result.msg);
                    }

                }
            });
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the action_edit item that onOptionsItemSelected toggles.
        getMenuInflater().inflate(R.menu.menu_edit, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 验证是否可添加银行卡
     */
    private void checkBandingBank() {

        // result.data is read as a code. "0" opens AddBankCardActivity, while "1" and "2" show the
        // server message. Anything else is parsed as BankFailureEntity JSON.
        HttpUtils.request(this, "/api.php?controller=apisellerbank&action=checkBnak", new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {

                if (result.status) {

                    String data = result.data;
                    try {
                        // A null data throws here; the catch below prints it, and the user sees
                        // nothing.
                        if (data.equals("0")) {
                            startActivity(new Intent(BankCardActivity.this, AddBankCardActivity.class));
                        } else if (data.equals("2")) {

                            ToastUtils.showToast(BankCardActivity.this, result.msg);

                            return;

                        } else if (data.equals("1")) {

                            ToastUtils.showToast(BankCardActivity.this, result.msg);

                        } else {

                            Gson gson = new Gson();
                            Type type = new TypeToken<BankFailureEntity>() {
                            }.getType();

                            final BankFailureEntity entity = gson.fromJson(result.data, type);

                            // Only status "3" opens the dialog; any other parsed status is
                            // ignored.
                            if ("3".equals(entity.getStatus())) {

                                bankIsFailure(entity);

                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    ToastUtils.showToast(BankCardActivity.this, result.msg);
                }
            }
        });

    }

    /**
     * Shows the entity's remark. Confirm opens AddBankCardActivity with the entity as the
     * Serializable extra "entity", and cancel just closes the dialog.
     */
    public void bankIsFailure(final BankFailureEntity entity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示!");

        builder.setMessage(entity.getRemark())
                .setPositiveButton(R.string.confirm, new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {


                                Intent intent = new Intent();
                                intent.setClass(BankCardActivity.this, AddBankCardActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("entity", entity);
                                intent.putExtras(bundle);
                                startActivity(intent);


                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onResume() {

        // Runs on every return to this screen, so a card added in AddBankCardActivity appears
        // without extra refresh code.
        HttpUtils.request(this, "/api.php?controller=apisellerbank&action=showBank", new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {

                // Cleared before the status check, so a failed response leaves an empty list with
                // the footer as it was.
                adapter.clear();
                if (result.status) {

                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<BankEntity>>() {
                    }.getType();

                    list = gson.fromJson(result.data, type);
                    // Gson returns null for empty data. A JSON empty array gives a non-null empty
                    // list and also takes this branch.
                    if (list != null) {
                        adapter.addAll(list);
                        addview.setVisibility(View.GONE);
                        // Besides GONE, shifts the footer up by its own height; getHeight is 0 if
                        // the footer has not been laid out yet.
                        addview.setPadding(0, -addview.getHeight(), 0, 0);
                    } else {
                        addview.setPadding(0, 0, 0, 0);
                        addview.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }

                }
                adapter.notifyDataSetChanged();

            }
        });


        super.onResume();

    }


}
