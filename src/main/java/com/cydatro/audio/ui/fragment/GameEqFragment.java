/*
 * Lists game EQ presets for the host EqActivity's product and sends the tapped one to the shared
 * EqViewModel as a 74-byte frame. Cached data is shown first and is then replaced by the network
 * result, which is also saved back to the cache. Both sources keep only entries whose gain parses
 * to more than 10. That gain number serves as the preset's id, both for highlighting against the
 * LiveData value and as byte 1 of the frame.
 */
package com.cydatro.audio.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cydatro.audio.api.WookApi;
import com.cydatro.audio.bean.EqResponse;
import com.cydatro.audio.databinding.FragmentEqListBinding;
import com.cydatro.audio.manager.SoundListCacheManager;
import com.cydatro.audio.ui.activity.device.EqActivity;
import com.cydatro.audio.ui.adapter.GameEqAdapter;
import com.cydatro.audio.viewmodel.EqViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameEqFragment extends Fragment {

    private FragmentEqListBinding binding;
    /**
     * Holds the gain id of the active preset from the LiveData. It is 0 until the first value
     * arrives.
     */
    private int mode;
    private EqViewModel viewModel;
    private GameEqAdapter adapter;
    private List<EqResponse.DataDTO> gameData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEqListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rvEq.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // This is the same activity-scoped view model that the custom list uses, so a preset
        // picked in either list updates mode in both.
        viewModel = new ViewModelProvider(requireActivity()).get(EqViewModel.class);

        adapter = new GameEqAdapter(gameData, requireActivity());
        binding.rvEq.setAdapter(adapter);

        adapter.setOnEqItemClickListener(new GameEqAdapter.OnEqItemClickListener() {
            @Override
            public void onItemClick(EqResponse.DataDTO entity, int position) {
                // Selects only the tapped row right away, ahead of any LiveData update.
                for (int i = 0; i < gameData.size(); i++) {
                    gameData.get(i).setSelected(i == position);
                }
                adapter.setData(new ArrayList<>(gameData));
                viewModel.setEqValue(buildEqData(entity));
            }

            // Game presets have no long-press menu.
            @Override
            public void onItemLongClick(EqResponse.DataDTO entity, int position) {
            }
        });

        // Requires the host activity to be EqActivity. The numeric productId is turned into the
        // string used as both the API argument and the cache key.
        String productId = ((EqActivity) getActivity()).productId + "";

        // 1. 先从缓存中尝试读取 (离线模式优先)
        loadFromCache(productId);

        // 2. 异步请求网络数据更新
        WookApi.create().getSoundList(productId).enqueue(new Callback<EqResponse>() {
            @Override
            public void onResponse(Call<EqResponse> call, Response<EqResponse> response) {
                // The full unfiltered response is cached, and the gain filter is applied again on
                // each read.
                if (response.isSuccessful() && response.body() != null) {
                    EqResponse body = response.body();
                    // 保存到缓存
                    SoundListCacheManager.getInstance().saveSoundList(productId, body);

                    // 更新 UI
                    List<EqResponse.DataDTO> data = body.getData();
                    if (data != null) {
                        gameData.clear();
                        for (EqResponse.DataDTO dto : data) {
                            // Every gain must be a decimal integer string. For example, "11" is
                            // kept and "10" is dropped.
                            if (Integer.parseInt(dto.getGain()) > 10) {
                                gameData.add(dto);
                            }
                        }
                        updateHighlight();
                    }
                }
            }

            @Override
            public void onFailure(Call<EqResponse> call, Throwable t) {
                // 网络异常，保持当前界面 (已加载的缓存数据)
            }
        });

        // Registered once per view in onViewCreated, tied to the view lifecycle, so it stops when
        // the view is destroyed.
        viewModel.getEqLiveData().observe(getViewLifecycleOwner(), value -> {
            mode = value;
            updateHighlight();
        });
    }

    /**
     * A synchronous read that runs before the network request starts. A cache miss or null data
     * list leaves the grid empty until the response arrives.
     */
    private void loadFromCache(String productId) {
        EqResponse cached = SoundListCacheManager.getInstance().getSoundList(productId);
        if (cached != null && cached.getData() != null) {
            List<EqResponse.DataDTO> data = cached.getData();
            gameData.clear();
            for (EqResponse.DataDTO dto : data) {
                if (Integer.parseInt(dto.getGain()) > 10) {
                    gameData.add(dto);
                }
            }
            updateHighlight();
        }
    }

    /**
     * Selects the entries whose gain id equals mode. Its callers are the view setup, the Retrofit
     * callback and the LiveData observer, all of which run on the Android main thread, so the
     * adapter is updated directly.
     */
    private void updateHighlight() {
        for (EqResponse.DataDTO e : gameData) {
            e.setSelected(Integer.parseInt(e.getGain()) == mode);
        }
        adapter.setData(new ArrayList<>(gameData));
    }

    // 核心：把游戏EQ数据转换为下发协议byte[]
    private byte[] buildEqData(EqResponse.DataDTO gameEqInfo) {
        // Uses the same layout as the custom frame, but every field is parsed from a string. For
        // example, gain "12" puts 0x0C in byte 1.
        byte[] data = new byte[74];
        data[0] = 0x05;
        data[1] = (byte) Integer.parseInt(gameEqInfo.getGain());
        data[2] = 0x00;
        data[3] = 0x0A; // 10段EQ
        List<String> type = gameEqInfo.getType();
        List<String> freq = gameEqInfo.getFreq();
        List<String> sound = gameEqInfo.getSound();
        List<String> Q = gameEqInfo.getQ();
        int offset = 4;
        for (int i = 0; i < 10; i++) {
            // Band type is parsed as an integer. A missing band defaults to type 1, with freq,
            // gain and Q set to zero.
            data[offset] = (type != null && type.size() > i) ? (byte) (Integer.parseInt(type.get(i)) & 0xFF) : 1;
            int f = (freq != null && freq.size() > i) ? Integer.parseInt(freq.get(i)) : 0;
            data[offset + 1] = (byte) (f & 0xFF);
            data[offset + 2] = (byte) ((f >> 8) & 0xFF);
            // The sound value is scaled by 100 and rounded, then stored as little-endian 16-bit.
            // For example, "-2.5" becomes -250, stored as 0x06, 0xFF.
            int g = (sound != null && sound.size() > i) ? Math.round(Float.parseFloat(sound.get(i)) * 100) : 0;
            data[offset + 3] = (byte) (g & 0xFF);
            data[offset + 4] = (byte) ((g >> 8) & 0xFF);
            int q = (Q != null && Q.size() > i) ? Math.round(Float.parseFloat(Q.get(i)) * 100) : 0;
            data[offset + 5] = (byte) (q & 0xFF);
            data[offset + 6] = (byte) ((q >> 8) & 0xFF);
            // Moves to the next 7-byte band record, so the tenth record ends at byte 73.
            offset += 7;
        }
        return data;
    }
}
