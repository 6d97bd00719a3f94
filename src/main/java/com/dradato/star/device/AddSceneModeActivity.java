/*
 * Screen for building or editing a voice scene for one device: a list of trigger sentences and a
 * list of device commands, saved together through the device SDK. The "device" extra is required.
 * A "data" extra holding a QuickListResultV2 switches the screen into edit mode, which preloads
 * both lists. Sentences are added or changed through one shared text-input dialog whose result
 * arrives in onConfirm, which reads the mode and editPosition set just before the dialog opens.
 * Commands are written in AddSceneModeCommandActivity, started with request code 10001, and merged
 * back in onActivityResult; the save button then sends both lists as a single create or update
 * request, chosen by isEditing.
 */
package com.dradato.star.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseItemAdapter;
import app.device.ui.AddInstructionCallback;
import app.device.ui.UpdateInstructionCallback;
import app.ui.dialog.TextInputDialog;
import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.Command;
import com.quavador.dca.entity.device.CommandType;
import com.quavador.dca.entity.device.QuickCreateRequestV2;
import com.quavador.dca.entity.device.QuickListResultV2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.entity.VoiceQueryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddSceneModeActivity extends BaseActivity implements TextInputDialog.InputConfirmListener {

    @BindView(R.id.rl_one)
    public RecyclerView rl_one;
    @BindView(R.id.rl_two)
    public RecyclerView rl_two;
    public BaseItemAdapter sentenceAdapter;           //指令别名适配器
    public BaseItemAdapter commandAdapter;            //执行动作适配器
    public TextInputDialog editDialog;                //编辑别名的弹窗
    /**
     * Index of the sentence being changed when mode is "edit"; set to -1 when the dialog is opened
     * from the add header.
     */
    public int editPosition;                          //执行更改的item 索引
    /**
     * Either "edit" or "add"; onConfirm checks only for "edit", so any other value appends a new
     * sentence.
     */
    public String mode;                               //编辑的模式
    public List<String> sentences = new ArrayList<>();            //指令别名集合  （执行添加时，数据源需要的参数）
    public List<Command> commands = new ArrayList<>();          //执行的动作集合 （执行添加时，数据源需要的参数）
    public boolean isEditing;                                 //是否编辑
    /**
     * Set only in edit mode, by fillFromQuickResult; its instruction id is required to save an
     * update.
     */
    public QuickListResultV2 quickResult;                             //数据源

    /**
     * Read from the "device" extra. Its deviceInfo.productId is the device id sent with every
     * save, and the whole object is forwarded to the command screen.
     */
    public VoiceQueryEntity.ResultBean.DevicesBean device;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_general_mode;
    }

    @Override
    public void initView() {

        setTitleText("添加");
        initBackButton();
        showToast("完成");
        if (getIntent() != null) {
            device = (VoiceQueryEntity.ResultBean.DevicesBean) getIntent().getSerializableExtra("device");
            // Without a device the method returns before the adapters and lists are set up, and
            // the save button then does nothing because onViewClick checks the same field.
            if (device == null) return;
            // Edit mode depends only on whether the "data" extra is present; its content is read
            // later, in fillFromQuickResult.
            if (getIntent().getSerializableExtra("data") != null)
                isEditing = true;
        }

        sentenceAdapter = new BaseItemAdapter(R.layout.item_add_general_mode) {
            @Override
            public void convert(BaseViewHolder holder, Object item) {
                AppUtils.loadImage(R.mipmap.ic_menu_edit_normal, (ImageView) holder.getView(R.id.iv_cover));
                holder.setText(R.id.tv_name, item.toString());
            }
        };
        // Tapping a sentence opens the dialog prefilled with its text, and onConfirm then
        // overwrites that same index.
        sentenceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                mode = "edit";
                editPosition = position;
                showEditDialog(adapter.getData().get(position).toString());
            }
        });
        commandAdapter = new BaseItemAdapter(R.layout.item_add_general_mode_command) {
            @Override
            public void convert(BaseViewHolder holder, Object item) {
                AppUtils.loadImage(R.mipmap.ic_general_mode_device, (ImageView) holder.getView(R.id.iv_cover));
                holder.setText(R.id.tv_name, ((Command) item).getText());
            }
        };
        // Only these two child views report clicks: tv_edit opens the command screen for that row,
        // and iv_delete removes the row.
        commandAdapter.addChildClickViewIds(R.id.tv_edit, R.id.iv_delete);
        commandAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_edit) {
                    // Passing "data" and "position" makes the command screen reply with isEdit
                    // true and the same position, so onActivityResult updates this row in place
                    // instead of adding a new one.
                    Intent intent = new Intent(AddSceneModeActivity.this, AddSceneModeCommandActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device", device);
                    bundle.putSerializable("data", commands.get(position));
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    AppUtils.startActivityForResult(AddSceneModeActivity.this, intent, 10001, 0, false);
                } else if (view.getId() == R.id.iv_delete) {
                    // The same index is removed from the backing list and from the adapter, so the
                    // list sent on save matches the rows shown.
                    commands.remove(position);
                    commandAdapter.removeAt(position);
                }
            }
        });

        rl_one.setLayoutManager(new LinearLayoutManager(this));
        rl_two.setLayoutManager(new LinearLayoutManager(this));
        rl_one.setAdapter(sentenceAdapter);
        rl_two.setAdapter(commandAdapter);
        initAddButtons();
        // 编辑的情况
        if (isEditing) {
            // Runs only after both adapters exist, because it sets their lists.
            fillFromQuickResult();
        }
    }

    /**
     * Called only when isEditing is set, so the "data" extra is non-null here. A null sentence or
     * command list in the result leaves the empty list already in place, so save still sends a
     * list.
     */
    public void fillFromQuickResult() {
        quickResult = (QuickListResultV2) getIntent().getSerializableExtra("data");
        if (quickResult.getSentences() != null) {
            sentences = quickResult.getSentences();
        }
        if (quickResult.getCommands() != null)
            commands = quickResult.getCommands();
        sentenceAdapter.setList(sentences);
        commandAdapter.setList(commands);
    }

    /**
     * Puts an add button above each list as an adapter header. The first button opens an empty
     * dialog in add mode. The second opens the command screen with only the device, so its reply
     * comes back as a new command.
     */
    public void initAddButtons() {
        View viewOne = getLayoutInflater().inflate(R.layout.item_add_button, (ViewGroup) rl_one.getParent(), false);
        viewOne.findViewById(R.id.fl_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = "add";
                editPosition = -1;
                showEditDialog("");
            }
        });
        sentenceAdapter.setHeaderView(viewOne);

        View viewTwo = getLayoutInflater().inflate(R.layout.item_add_button, (ViewGroup) rl_two.getParent(), false);
        TextView tvOne = viewTwo.findViewById(R.id.tv_title);
        tvOne.setText("我就会执行");
        viewTwo.findViewById(R.id.fl_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddSceneModeActivity.this, AddSceneModeCommandActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("device", device);
                intent.putExtras(bundle);
                AppUtils.startActivityForResult(AddSceneModeActivity.this, intent, 10001, 0, false);
            }
        });
        commandAdapter.setHeaderView(viewTwo);
    }

    /**
     * Receives the dialog's text. In add mode the text goes into both the list and the adapter,
     * which keeps the two the same length and in the same order.
     */
    @Override
    public void onConfirm(View v, String input) {
        if (TextUtils.equals("edit", mode)) {
            // edit
            // Only the element at the tapped index changes; other rows with the same text stay.
            // With ["开灯", "开灯"], editing one row leaves the other as it was.
            sentences.set(editPosition, input);
            sentenceAdapter.setList(sentences);
        } else {
            sentences.add(input);
            sentenceAdapter.addData(input);
        }
    }

    /**
     * The dialog is built once and then reused. Each call resets its input to content, so an add
     * that follows an edit starts blank, since the add header passes an empty string.
     */
    public void showEditDialog(String content) {
        if (editDialog == null) {
            editDialog = new TextInputDialog(this);
            editDialog.setOnclickListener(this);
        }
        editDialog.setContentText("编辑");
        editDialog.showCancelButton(false);
        editDialog.setInputText(content);
        editDialog.show();
    }

    /**
     * Handles the command screen's reply, which uses result code 200. Example: editing row 1 sends
     * isEdit true and position 1, so commands.get(1) gets the new text. The add header sends no
     * position, so isEdit is false and a new OPERATION command is appended.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10001 && resultCode == 200) {
            data.getStringExtra("data");
            boolean isEdit = data.getBooleanExtra("isEdit", false);
            if (isEdit) {
                int position = data.getIntExtra("position", -1);
                // An edit reply without a valid position changes nothing.
                if (position>=0){
                    commands.get(position).setText(data.getStringExtra("data"));
                    data.getStringExtra("data");
                    commandAdapter.setList(commands);
                }
            }else {
                commands.add(new Command(data.getStringExtra("data"), CommandType.OPERATION));
                commandAdapter.setList(commands);
            }
        }

    }

    /**
     * Saving with both lists empty just closes the screen without sending a request. Otherwise a
     * loading state is shown and both lists are sent: updateInstructionV2 with quickResult's
     * instruction id when editing, or addInstructionV2 when creating, each with a callback built
     * on this activity.
     */
    @OnClick({R.id.tv_save})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                if (device == null) return;
                if (sentences.size() == 0 && commands.size() == 0) {
                    finish();
                    break;
                }
                showLoading();
                if (isEditing) {
                    String instructionId = quickResult.getInstructionId();
                    // An edit whose result has no instruction id cannot be updated, so the loading
                    // state is cleared and an error toast is shown instead.
                    if (TextUtils.isEmpty(instructionId)) {
                        dismissLoading();
                        showToast("数据有误");
                        break;
                    }
                    String deviceId = device.deviceInfo.productId;

                    QuickCreateRequestV2 quickCreateRequest = new QuickCreateRequestV2();
                    quickCreateRequest.setSentences(sentences);
                    quickCreateRequest.setCommands(commands);
                    DcaSdk.getDeviceManager().updateInstructionV2(instructionId, deviceId, quickCreateRequest,
                            new UpdateInstructionCallback(this));
                } else {
                    String deviceId = device.deviceInfo.productId;

                    QuickCreateRequestV2 quickCreateRequest = new QuickCreateRequestV2();
                    quickCreateRequest.setSentences(sentences);
                    quickCreateRequest.setCommands(commands);
                    String requestLog = "submit quickCreateRequest : " + quickCreateRequest.toString();
                    DcaSdk.getDeviceManager().addInstructionV2(deviceId, quickCreateRequest,
                            new AddInstructionCallback(this));
                }
                break;
        }
    }

}
