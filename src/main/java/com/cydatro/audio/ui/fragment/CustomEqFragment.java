/*
 * Shows the user's saved EQ presets in a two-column grid and sends the tapped preset to the
 * activity-scoped EqViewModel as a fixed 74-byte frame. The list is reloaded on every resume
 * through an asynchronous callback, and the highlighted entry follows the view model's EQ
 * LiveData, which holds the active preset's customIndex. A long press opens a bottom sheet to
 * edit, copy or delete the preset. Edit, copy and add each start EqualizerActivity, and the next
 * resume reloads the list.
 */
package com.cydatro.audio.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cydatro.audio.R;
import com.cydatro.audio.database.EqInfoEntity;
import com.cydatro.audio.databinding.FragmentEqListBinding;
import com.cydatro.audio.model.EqModel;
import com.cydatro.audio.ui.activity.device.EqualizerActivity;
import com.cydatro.audio.ui.adapter.EqInfoAdapter;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.cydatro.audio.viewmodel.EqViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class CustomEqFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    private FragmentEqListBinding binding;
    private EqViewModel viewModel;
    private int mode;
    private EqInfoAdapter adapter;
    /**
     * Backs the adapter and is changed in place. The adapter is given a fresh copy on each update,
     * so it sees a new list object every time.
     */
    private List<EqInfoEntity> customData = new ArrayList<>();
    /**
     * A single dialog instance is shared by the delete and limit prompts. The isAdded checks stop
     * it from being shown twice at once.
     */
    private final MsgDialogFragment msgDialogFragment = new MsgDialogFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEqListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rvEq.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Scoped to the activity, so every fragment that asks requireActivity() for EqViewModel
        // gets this same instance and its LiveData.
        viewModel = new ViewModelProvider(requireActivity()).get(EqViewModel.class);
        adapter = new EqInfoAdapter(customData);
        binding.rvEq.setAdapter(adapter);

        adapter.setOnEqItemClickListener(new EqInfoAdapter.OnEqItemClickListener() {
            @Override
            public void onItemClick(EqInfoEntity entity, int position) {
                // Marks only the tapped row as selected right away, before the LiveData reports
                // the new mode, so the tap shows at once.
                for (int i = 0; i < customData.size(); i++) {
                    customData.get(i).setSelected(i == position);
                }
                adapter.setData(new ArrayList<>(customData));

                // Hands the encoded preset to the view model. Later LiveData values can still move
                // the highlight.
                viewModel.setEqValue(buildEqData(entity));
            }

            @Override
            public void onItemLongClick(EqInfoEntity entity, int position) {
                showDialog(entity, position);
            }
        });

        // The add entry opens the editor with no extras, unlike edit and copy, which pass index
        // extras.
        adapter.setOnAddClickListener(() -> {
            Intent i = new Intent(getContext(), EqualizerActivity.class);
            startActivity(i);
        });
    }

    private void showDialog(EqInfoEntity entity, int position) {
        BottomSheetDialog bottomDialog = new BottomSheetDialog(requireActivity());
        View bottomView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_bottom_menu, null);
        bottomDialog.setContentView(bottomView);
        ((View) bottomView.getParent()).setBackgroundColor(Color.TRANSPARENT);

        bottomView.findViewById(R.id.iv_edit).setOnClickListener(v -> {
            bottomDialog.dismiss();
            Intent i = new Intent(getContext(), EqualizerActivity.class);
            //编辑状态
            i.putExtra("customIndex", entity.getCustomIndex());
            startActivity(i);
        });

        bottomView.findViewById(R.id.iv_copy).setOnClickListener(v -> {
            // Copy is refused once the adapter holds 10 presets. The count comes from the
            // adapter's list, not from customData.
            if (adapter.getEqList().size() == 10) {
                //列表满了，提示用户再添加类型达到上限
                bottomDialog.dismiss();
                showEqLimitDialog();
            } else {
                //复制模式添加
                bottomDialog.dismiss();
                Intent i = new Intent(getContext(), EqualizerActivity.class);
                // Copy sends customIndex fixed at 1 and puts the source preset's index in
                // editCustomIndex. Edit sends only the source's customIndex.
                i.putExtra("customIndex", 1);
                //编辑状态
                i.putExtra("editCustomIndex", entity.getCustomIndex());
                startActivity(i);
            }
        });

        bottomView.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            bottomDialog.dismiss();
            showDeleteEqDialog(entity);
        });

        bottomView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            bottomDialog.dismiss();
        });

        bottomDialog.show();
    }

    private void showDeleteEqDialog(EqInfoEntity entity) {
        // If the shared dialog is already showing, this request is dropped rather than queued.
        if (msgDialogFragment.isAdded()) return;
        msgDialogFragment.setTitle(getString(R.string.tips));
        msgDialogFragment.setMsg(getString(R.string.confirm_delete_custom_eq));
        msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm() {
                // 删除数据
                viewModel.removeEqInfo(entity);
                // The removal is queued on the EQ database thread before a leave can close it, and
                // the reload's query is queued behind the removal.
                initRec();
            }

            @Override
            public void onCancel() {
            }
        });
        msgDialogFragment.setShowCancel(true);
        msgDialogFragment.show(getChildFragmentManager(), TAG);
    }

    private void showEqLimitDialog() {
        if (msgDialogFragment.isAdded()) return;
        msgDialogFragment.setTitle(getString(R.string.tips));
        msgDialogFragment.setMsg(getString(R.string.eq_custom_limit));
        msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        msgDialogFragment.setShowCancel(true);
        msgDialogFragment.show(getChildFragmentManager(), TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from EqualizerActivity after an add, edit or copy
        // shows the changed list.
        initRec();
    }

    private void initRec() {
        // onResult replaces the whole list. A null result leaves it empty, and onFail keeps the
        // entries already shown.
        viewModel.getCustomEqs(new EqModel.IEqsEntityCallback() {
            @Override
            public void onResult(List<EqInfoEntity> t) {
                customData.clear();
                if (t != null) {
                    customData.addAll(t);
                }
                updateHighlight();
            }

            @Override
            public void onFail() {

            }
        });

        // mode holds the customIndex of the active preset, and each new value re-marks which entry
        // is highlighted. The observer of an earlier call is removed first, so only one remains.
        viewModel.getEqLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getEqLiveData().observe(getViewLifecycleOwner(), value -> {
            mode = value;
            updateHighlight();
        });
    }

    /**
     * Selects each entry whose customIndex equals mode. Before the LiveData emits, mode is 0. post
     * queues the adapter update on the main thread whichever thread calls this.
     */
    private void updateHighlight() {
        for (EqInfoEntity e : customData) {
            e.setSelected(e.getCustomIndex() == mode);
        }
        binding.rvEq.post(() -> adapter.setData(new ArrayList<>(customData)));
    }

    // 核心：把EqInfoEntity转换为下发协议byte[]
    private byte[] buildEqData(EqInfoEntity entity) {
        // The frame is a 4-byte header followed by ten 7-byte band records: 4 + 10 × 7 = 74. Byte
        // 1 carries the preset's customIndex cut to its low 8 bits.
        byte[] data = new byte[74];
        data[0] = 0x05;
        data[1] = (byte) entity.getCustomIndex();
        data[2] = 0x00;
        data[3] = 0x0A;

        List<Integer> type = entity.getFilter();
        List<Integer> freq = entity.getFreq();
        List<Float> sound = entity.getGain();
        List<Float> Q = entity.getQValue();

        int offset = 4;
        for (int i = 0; i < 10; i++) {
            // A band missing from a null or short list gets type 1 and zero for freq, gain and Q,
            // so the frame always has ten bands.
            data[offset] = (type != null && type.size() > i) ? (byte) (type.get(i) & 0xFF) : 1;

            int f = (freq != null && freq.size() > i) ? freq.get(i) : 0;
            // The frequency is written as 16 bits with the low byte first, and anything above 16
            // bits is dropped. For example, 1000 = 0x03E8 gives 0xE8 then 0x03.
            data[offset + 1] = (byte) (f & 0xFF);
            data[offset + 2] = (byte) ((f >> 8) & 0xFF);

            // The gain is scaled by 100 and rounded, then written as little-endian 16-bit two's
            // complement. For example, -3.5 becomes -350, stored as 0xA2, 0xFE.
            int g = (sound != null && sound.size() > i) ? Math.round(sound.get(i) * 100) : 0;
            data[offset + 3] = (byte) (g & 0xFF);
            data[offset + 4] = (byte) ((g >> 8) & 0xFF);

            // Q uses the same ×100 scaling. For example, 0.707 rounds to 71, stored as 0x47, 0x00.
            int q = (Q != null && Q.size() > i) ? Math.round(Q.get(i) * 100) : 0;
            data[offset + 5] = (byte) (q & 0xFF);
            data[offset + 6] = (byte) ((q >> 8) & 0xFF);

            offset += 7;
        }

        return data;
    }
}
