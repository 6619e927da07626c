/*
 * Shows sound presets for the host activity's product in a two-column grid, lets the user pick
 * one, and sends the choice to the device through a view model shared with the activity. Cached
 * presets load first, and a successful network reply then replaces them and refreshes the cache.
 * Both paths keep only entries whose gain parses and is at most 10. The view model's current EQ
 * value is stored in mode, and each refresh marks the entry whose gain equals it. A click marks
 * the clicked entry and passes the 74-byte packet from buildEqData to the view model.
 */
package com.cydatro.audio.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cydatro.audio.api.WookApi;
import com.cydatro.audio.bean.EqResponse;
import com.cydatro.audio.databinding.FragmentEqListBinding;
import com.cydatro.audio.manager.SoundListCacheManager;
import com.cydatro.audio.ui.activity.device.EqActivity;
import com.cydatro.audio.ui.adapter.NormalEqAdapter;
import com.cydatro.audio.viewmodel.EqViewModel;
import com.selviro.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NormalEqFragment extends Fragment {
    private FragmentEqListBinding binding;
    private NormalEqAdapter adapter;
    private EqViewModel viewModel;
    /**
     * Last EQ value seen from the view model. It starts at 0, so before the first update the entry
     * with gain 0, if any, is marked.
     */
    private int mode;
    /**
     * Backing list that is cleared and refilled in place by the cache and network paths. The
     * adapter is handed this list at creation and fresh copies of it after each change.
     */
    private List<EqResponse.DataDTO> normalData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEqListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.rvEq.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // 获取与 Activity 共享的 viewModel 对象
        viewModel = new ViewModelProvider(requireActivity()).get(EqViewModel.class);
        adapter = new NormalEqAdapter(normalData, requireActivity());
        binding.rvEq.setAdapter(adapter);

        adapter.setOnEqItemClickListener(new NormalEqAdapter.OnEqItemClickListener() {
            @Override
            public void onItemClick(EqResponse.DataDTO data, int position) {
                // 视觉动态点亮
                for (int i = 0; i < normalData.size(); i++) {
                    // Exactly one entry ends up selected: the one at the clicked position.
                    normalData.get(i).setSelected(i == position);
                }
                adapter.setData(new ArrayList<>(normalData));
                // 设备控制
                viewModel.setEqValue(buildEqData(data));
            }

            @Override
            public void onItemLongClick(EqResponse.DataDTO data, int position) {
            }
        });

        // The host must be an EqActivity, or the cast fails. Concatenating with an empty string
        // turns its productId into the request and cache key.
        final String productId = "" + ((EqActivity) getActivity()).productId;

        // 优先加载缓存
        loadFromCache(productId);

        // 网络请求
        WookApi.create().getSoundList(productId).enqueue(new Callback<EqResponse>() {
            @Override
            public void onResponse(Call<EqResponse> call, Response<EqResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    EqResponse result = response.body();
                    // 保存缓存
                    SoundListCacheManager.getInstance().saveSoundList(productId, result);
                    // 更新数据
                    List<EqResponse.DataDTO> data = result.getData();
                    normalData.clear();
                    if (data != null) {
                        for (EqResponse.DataDTO dto : data) {
                            try {
                                // A gain of "12" is parsed and then skipped. A gain of "abc"
                                // throws, shows a toast and is also skipped, so every entry kept
                                // has a gain that parses.
                                int gain = Integer.parseInt(dto.getGain());
                                if (gain <= 10) {
                                    normalData.add(dto);
                                }
                            } catch (NumberFormatException e) {
                                ToastUtil.showToast(getActivity(), "数据配置有问题" + e.getMessage());
                            }
                        }
                    }
                    // This replaces whatever the cache showed. onFailure does nothing, so cached
                    // entries stay on screen when the request fails.
                    updateHighlight();
                }
            }

            @Override
            public void onFailure(Call<EqResponse> call, Throwable t) {
            }
        });

        // Because the observer is tied to the view lifecycle, updates stop when the view is
        // destroyed. Each new value moves the highlight to the preset whose gain matches.
        viewModel.getEqLiveData().observe(getViewLifecycleOwner(), value -> {
            mode = value;
            Log.i("WYT", "onViewCreated: "+ value);
            updateHighlight();
        });
    }

    private void loadFromCache(String productId) {
        EqResponse cachedResult = SoundListCacheManager.getInstance()
                .getSoundList(productId);
        if (cachedResult != null && cachedResult.getData() != null) {
            List<EqResponse.DataDTO> data = cachedResult.getData();
            normalData.clear();
            for (EqResponse.DataDTO dto : data) {
                try {
                    int gain = Integer.parseInt(dto.getGain());
                    if (gain <= 10) {
                        normalData.add(dto);
                    }
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(getActivity(), "数据配置有问题" + e.getMessage());
                }
            }
            updateHighlight();
        }
    }

    private void updateHighlight() {
        for (EqResponse.DataDTO dto : normalData) {
            // This parse cannot throw, because only entries whose gain parsed were added to
            // normalData.
            dto.setSelected(Integer.parseInt(dto.getGain()) == mode);
        }
        adapter.setData(new ArrayList<>(normalData));
    }

    /**
     * 构建 EQ 数据
     * [0] 包头 (0x05)
     * [1] 增益 (Gain)
     * [2] 固定为 0
     * [3] 滤波器个数 (10)
     * [4~73] 滤波器组具体信息 (10组 * 7字节)
     *
     * 滤波器组每组 7 个字节的详细 Offset 分配：
     * [0] - 滤波器类型 (FilterType)
     * [1] - 频率的低8位 (FreqLow)
     * [2] - 频率的高8位 (FreqHigh)
     * [3] - 声音大小的低8位 (SoundLow)
     * [4] - 声音大小的高8位 (SoundHigh) （放大 100 倍传输）
     * [5] - 平滑系数(Q)的低8位 (QLow)
     * [6] - 平滑系数(Q)的高8位 (QHigh) （放大 100 倍传输）
     */
    private byte[] buildEqData(EqResponse.DataDTO data) {
        // The size is 4 header bytes plus 10 filters of 7 bytes each, which is 4 + 70 = 74.
        byte[] bytes = new byte[74];
        bytes[0] = 0x05;
        // The cast keeps the low 8 bits, so a gain of -3 is sent as 0xFD.
        bytes[1] = (byte) Integer.parseInt(data.getGain());
        bytes[2] = 0x00;
        bytes[3] = 0x0A; // 10 个滤波器

        List<String> types = data.getType();
        List<String> freqs = data.getFreq();
        List<String> sounds = data.getSound();
        List<String> qs = data.getQ();

        for (int i = 0; i < 10; i++) {
            // For filter 9 the group starts at index 67 and ends at 73, the last byte of the
            // array.
            int baseIndex = 4 + i * 7;

            // 1. 写入滤波器类型 (1B)
            bytes[baseIndex + 0] = (types != null && types.size() > i) ? (byte) (Integer.parseInt(types.get(i)) & 0xFF) : 0x01;

            // 2. 写入频率 (2B)
            int freq = (freqs != null && freqs.size() > i) ? Integer.parseInt(freqs.get(i)) : 0;
            // Values are written little-endian. For example, 1000 Hz is 0x03E8 and is written as
            // 0xE8 then 0x03.
            bytes[baseIndex + 1] = (byte) (freq & 0xFF); // 低8位
            bytes[baseIndex + 2] = (byte) ((freq >> 8) & 0xFF); // 高8位

            // 3. 写入声音大小/增益 (2B)，放大 100 倍转整型存储，以保留小数精度
            // 例如： 1.5 -> 150；-3.0 -> -300
            int soundValue = 0;
            if (sounds != null && sounds.size() > i) {
                float s = Float.parseFloat(sounds.get(i));
                soundValue = Math.round(s * 100);
            }
            // A negative value is written in two's complement. For example, -300 is 0xFED4,
            // written as 0xD4 then 0xFE. Only the low 16 bits of any value are kept.
            bytes[baseIndex + 3] = (byte) (soundValue & 0xFF); // 低8位
            bytes[baseIndex + 4] = (byte) ((soundValue >> 8) & 0xFF); // 高8位

            // 4. 写入平滑系数(Q) (2B) 通常也是小数(如 0.71)，放大100倍转整型存储，以保留小数精度
            int qValue = 0;
            if (qs != null && qs.size() > i) {
                float q = Float.parseFloat(qs.get(i));
                qValue = Math.round(q * 100); // 例如 0.71 -> 71
            }
            bytes[baseIndex + 5] = (byte) (qValue & 0xFF); // 低8位
            bytes[baseIndex + 6] = (byte) ((qValue >> 8) & 0xFF); // 高8位
        }
        return bytes;
    }
}
