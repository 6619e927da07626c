/*
 * Runs an equalizer editor for the connected headset, with one EqPageAdapter.EqParam per band in
 * eqParams. The bands are shown five to a pager page and mirrored in the arrays of EqCurveView,
 * and an edit made on the pager or on the curve is written back to both. initData reads intent
 * extras to choose new, copy or edit mode, and loads stored data asynchronously through
 * EqViewModel before calling initEq again. saveEq packs the curve view's arrays into a byte frame
 * that is sent to the headset and then saved. Saving an image steps through the pager page by
 * page, captures each page, and stitches the pages with the name, curve and labels into one PNG in
 * the gallery.
 */
package com.cydatro.audio.ui.activity.device;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cydatro.audio.R;
import com.cydatro.audio.base.BaseActivity;
import com.cydatro.audio.bean.enums.Product;
import com.cydatro.audio.constants.EqConstant;
import com.cydatro.audio.database.EqInfoEntity;
import com.cydatro.audio.databinding.ActivityEqualizerBinding;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.manager.EqDataParser;
import com.cydatro.audio.model.EqModel;
import com.cydatro.audio.ui.adapter.EqPageAdapter;
import com.cydatro.audio.ui.dialog.EditDialogFragment;
import com.cydatro.audio.ui.dialog.HelpDialogFragment;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.cydatro.audio.ui.weight.EqCurveView;
import com.cydatro.audio.ui.weight.FilterTypeSelectionBottomSheet;
import com.cydatro.audio.ui.weight.ThreeWaySliderView;
import com.cydatro.audio.ui.weight.ValueInputDialogFragment;
import com.cydatro.audio.viewmodel.DeviceViewModel;
import com.cydatro.audio.viewmodel.EqViewModel;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The two listener interfaces are implemented with empty methods. Each dialog's result is handled
 * by a lambda set on that dialog instance inside initEq.
 */
public class EqualizerActivity extends BaseActivity<ActivityEqualizerBinding> implements FilterTypeSelectionBottomSheet.OnFilterTypeSelectedListener, ValueInputDialogFragment.OnValueInputListener {


    /**
     * Assigned in initData. saveEq uses it to send the frame and persist it, and the three modes
     * use it to load indices and stored EQs.
     */
    private EqViewModel viewModel;
    /**
     * The page bindings write into this view's frequency, gain, Q and filter arrays in place.
     * saveEq reads those same arrays, so the curve view, not eqParams, is where the saved values
     * come from.
     */
    private EqCurveView eqCurveView;
    private ViewPager2 eqPager;
    private LinearLayout eqPagerIndicator;
    /**
     * Rebuilt on every initEq call and null before the first one, which is why the arrow listeners
     * check it.
     */
    private EqPageAdapter eqPageAdapter;
    /**
     * initEq clears and refills this list rather than replacing it, so the curve listeners that
     * index into it always see the current bands.
     */
    private List<EqPageAdapter.EqParam> eqParams = new ArrayList<>();
    //当前的eq是0，代表的是新建模式；1，代表的是复制已有的eq；其他为要修改的eq编号
    int newIndex = 0;
    //修改的时候，传送过来的index
    int editIndex = 0;
    /**
     * Each dialog is created once per activity and reused. The isAdded() checks and the fresh
     * setters before each show keep a single instance serving every request.
     */
    private final EditDialogFragment editDialogFragment = new EditDialogFragment();
    private final HelpDialogFragment helpDialogFragment = new HelpDialogFragment();
    private final MsgDialogFragment msgDialogFragment = new MsgDialogFragment();

    @Override
    protected ActivityEqualizerBinding getViewBinding() {
        return ActivityEqualizerBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void initView() {
        // Caches the views, chooses default band data by product, builds the EQ, and wires the
        // page indicator. A reset in showDialog calls this again.
        eqCurveView = mBinding.eqCurveView;
        eqPager = mBinding.eqPager;
        eqPagerIndicator = mBinding.eqPagerIndicator;
        //初始化
        //判断是p11还是p12，来决定使用哪套默认eq参数
        int[] frequencies;
        float[] gains;
        float[] qValues;
        int[] filterTypes;
        // Any product other than CYDATRO_P12 falls back to the P11 defaults.
        if (DeviceManager.getInstance().getCurrentProduct() == Product.CYDATRO_P12) {
            // 使用 p12 的设定
            frequencies = EqConstant.P12.frequencies.clone();
            gains = EqConstant.P12.gains.clone();
            qValues = EqConstant.P12.qValues.clone();
            filterTypes = EqConstant.P12.filterTypes.clone();
        } else {
            // 使用 p11 的设定
            frequencies = EqConstant.P11.frequencies.clone();
            gains = EqConstant.P11.gains.clone();
            qValues = EqConstant.P11.qValues.clone();
            filterTypes = EqConstant.P11.filterTypes.clone();
        }
        initEq(frequencies, gains, qValues, filterTypes);

        View dot1 = findViewById(R.id.dot1);
        View dot2 = findViewById(R.id.dot2);
        // Only positions 0 and 1 are handled. Any other position leaves the arrows as they were
        // and marks both dots unselected.
        eqPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //当前页数为第一页
                if (position == 0) {
                    mBinding.ivLeftArrowEq.setVisibility(View.INVISIBLE);
                    mBinding.ivRightArrowEq.setVisibility(View.VISIBLE);
                    //当前页数为第二页
                } else if (position == 1) {
                    mBinding.ivLeftArrowEq.setVisibility(View.VISIBLE);
                    mBinding.ivRightArrowEq.setVisibility(View.INVISIBLE);
                }
                //更新页码指示点
                dot1.setBackgroundResource(position == 0 ? R.drawable.bg_dot_selected : R.drawable.bg_dot_unselected);
                dot2.setBackgroundResource(position == 1 ? R.drawable.bg_dot_selected : R.drawable.bg_dot_unselected);
            }
        });
        // 初始化显示状态，默认第一页
        dot1.setBackgroundResource(R.drawable.bg_dot_selected);
        dot2.setBackgroundResource(R.drawable.bg_dot_unselected);
    }

    /**
     * 在初始化eq的时候。
     * 需要将所有数据计入到这里
     * 上层来决定我什么界面，进行不同来源的eq的初始化。
     *
     * @param frequencies
     * @param gains
     * @param qValues
     * @param filterType
     */
    private void initEq(int[] frequencies, float[] gains, float[] qValues, int[] filterType) {
        // Builds one EqParam per frequency. The gain, Q and filter arrays must be at least that
        // long, or an ArrayIndexOutOfBoundsException is thrown.
        eqParams.clear();
        for (int i = 0; i < frequencies.length; i++) {
            eqParams.add(new EqPageAdapter.EqParam(frequencies[i], gains[i], qValues[i], filterType[i]));
        }
        // The binder runs for each band view, and index is the band's position in eqParams and in
        // the curve arrays. Every listener set here writes the new value into both param and the
        // curve array at that index, then calls invalidate() to redraw the curve.
        eqPageAdapter = new EqPageAdapter(this, eqParams, (itemView, param, index) -> {
            ThreeWaySliderView slider = itemView.findViewById(R.id.slider);
            TextView hzText = itemView.findViewById(R.id.hz);
            TextView qText = itemView.findViewById(R.id.q);
            TextView gainText = itemView.findViewById(R.id.gain);
            ImageView lbImage = itemView.findViewById(R.id.lb);
            // The widgets take their values from param before the listeners below are attached
            // again for this binding.
            slider.setSliderValue(param.gain);
            slider.setShowValueText(false);
            hzText.setText(String.valueOf(param.frequency));
            // String.format uses the default locale, so Q 0.7 shows as "0.70", or with a comma
            // where the locale uses one.
            qText.setText(String.format("%.2f", param.qValue));
            gainText.setText(String.format("%.2f", param.gain));
            //更新类型标签
            EqCurveView.FilterType currentType = EqCurveView.FilterType.valueOf(param.filterType);
            updateFilterTypeIcon(lbImage, currentType);

            //频率文本的点击监听
            hzText.setOnClickListener(v -> {
                //显示输入弹窗
                hzText.setBackgroundResource(R.drawable.rounded_corner_highlight);
                ValueInputDialogFragment dialog = ValueInputDialogFragment.newInstance(
                        ValueInputDialogFragment.DialogInputType.FREQUENCY,
                        param.frequency
                );
                dialog.setOnValueInputListener((type, value) -> {
                    if (type == ValueInputDialogFragment.DialogInputType.FREQUENCY) {
                        // The cast truncates toward zero, so an entered 1000.9 is stored as 1000.
                        param.frequency = (int) value;
                        hzText.setText(String.valueOf(param.frequency));
                        // The new frequency goes straight into the array returned by
                        // getFrequencies(). invalidate() then schedules a redraw of the curve.
                        eqCurveView.getFrequencies()[index] = param.frequency;
                        eqCurveView.invalidate();
                    }
                });
                dialog.setOnDismissListener(() -> hzText.setBackgroundResource(R.drawable.rounded_corner_shape));
                // The tag carries the band index, for example "freq_input3" for band 3.
                dialog.show(getSupportFragmentManager(), "freq_input" + index);
            });
            qText.setOnClickListener(v -> {
                //显示输入弹窗
                qText.setBackgroundResource(R.drawable.rounded_corner_highlight);
                ValueInputDialogFragment dialog = ValueInputDialogFragment.newInstance(
                        ValueInputDialogFragment.DialogInputType.Q_VALUE,
                        param.qValue
                );
                dialog.setOnValueInputListener((type, value) -> {
                    if (type == ValueInputDialogFragment.DialogInputType.Q_VALUE) {
                        param.qValue = value;
                        qText.setText(String.format("%.2f", value));
                        eqCurveView.getqValues()[index] = value;
                        eqCurveView.invalidate();
                    }
                });
                dialog.setOnDismissListener(() -> qText.setBackgroundResource(R.drawable.rounded_corner_shape));
                dialog.show(getSupportFragmentManager(), "q_input" + index);
            });
            gainText.setOnClickListener(v -> {
                //显示输入弹窗
                gainText.setBackgroundResource(R.drawable.rounded_corner_highlight);
                ValueInputDialogFragment dialog = ValueInputDialogFragment.newInstance(
                        ValueInputDialogFragment.DialogInputType.GAIN,
                        param.gain
                );
                dialog.setOnValueInputListener((type, value) -> {
                    if (type == ValueInputDialogFragment.DialogInputType.GAIN) {
                        param.gain = value;
                        gainText.setText(String.format("%.2f", value));
                        // A gain entered in the dialog also moves the slider, so the slider, the
                        // text and the curve agree.
                        slider.setSliderValue(value);
                        eqCurveView.getGains()[index] = value;
                        eqCurveView.invalidate();
                    }
                });
                dialog.setOnDismissListener(() -> gainText.setBackgroundResource(R.drawable.rounded_corner_shape));
                dialog.show(getSupportFragmentManager(), "gain_input" + index);
            });
            //lb的图标点击监听
            lbImage.setOnClickListener(v -> {
                // 高亮图标
                lbImage.setBackgroundResource(R.drawable.rounded_corner_highlight);
                // 得到当前类型
                EqCurveView.FilterType type = EqCurveView.FilterType.valueOf(param.filterType);
                // 弹出选择框
                FilterTypeSelectionBottomSheet bottomSheet = FilterTypeSelectionBottomSheet.newInstance(type);
                // The filter type is stored twice: param keeps its int value for later rebinds,
                // and the curve array keeps the enum that saveEq encodes.
                bottomSheet.setOnFilterTypeSelectedListener(newType -> {
                    // 更新参数与图标
                    param.filterType = newType.getValue();
                    updateFilterTypeIcon(lbImage, newType);
                    eqCurveView.getFilterTypes()[index] = newType;
                    eqCurveView.invalidate();
                });
                // 弹窗关闭后取消高亮
                bottomSheet.setOnDismissListener(() -> {
                    lbImage.setBackgroundResource(R.drawable.rounded_corner_shape);
                });
                bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
            });

            //滑块变化的时候，通知下。
            slider.setOnValueChangeListener((value, fromUser) -> {
                if (fromUser) {
                    param.gain = value;
                    eqCurveView.getGains()[index] = value;
                    eqCurveView.invalidate();
                    gainText.setText(String.format("%.2f", value));
                }
            });

            // The gain text stays highlighted for as long as the slider is being dragged.
            slider.setOnDragStateChangeListener(new ThreeWaySliderView.OnDragStateChangeListener() {
                @Override
                public void onDragStateChange(boolean isDragging) {
                    if (isDragging) {
                        gainText.setBackgroundResource(R.drawable.rounded_corner_highlight);
                    } else {
                        gainText.setBackgroundResource(R.drawable.rounded_corner_shape);
                    }
                }
            });
        });
        eqPager.setAdapter(eqPageAdapter);
        // A drag on the curve reports a band index and a new gain. The matching param is updated
        // and page index / 5 is rebound, so band 7, for example, refreshes page 1 and its slider
        // and text.
        eqCurveView.setOnPointChangeListener((index, value) -> {
            // An index outside eqParams is ignored.
            if (index >= 0 && index < eqParams.size()) {
                eqParams.get(index).gain = value;
                eqPageAdapter.notifyItemChanged(index / 5);
            }
        });
        eqCurveView.setOnQValueChangeListener((index, value) -> {
            if (index >= 0 && index < eqParams.size()) {
                eqParams.get(index).qValue = value;
                eqPageAdapter.notifyItemChanged(index / 5);
            }
        });

        // Loads the curve with the same arrays eqParams was built from, so both views start from
        // identical values.
        eqCurveView.resetTo(frequencies, gains, qValues, getFilterTypes(filterType), false);

    }


    @Override
    protected void initData() {
        // The screen closes as soon as the connection LiveData reports false.
        DeviceViewModel deviceViewModel = new ViewModelProvider(this).get(DeviceViewModel.class);
        deviceViewModel.getConnectStateLiveData().observe(this, isConnected -> {
            if (!isConnected) {
                this.finish();
            }
        });
        // A missing extra reads as 0, which selects new mode.
        newIndex = getIntent().getIntExtra("customIndex", 0);
        editIndex = getIntent().getIntExtra("editCustomIndex", 0);
        viewModel = new ViewModelProvider(this).get(EqViewModel.class);

        //初始化的时候，需要判断当前是属于哪种情况；
        //新建模式；
        //复制模式；
        //修改模式；
        if (newIndex == 0) {
            //如果当前索引为0，则新建自定义索引为输出
            viewModel.getCustomAllEqIndex(new EqModel.IEqIndexEntityCallback() {

                @Override
                public void onResult(List<Integer> usedIndices) {
                    // Takes the smallest unused index from 101 upward. With used indices [101,
                    // 102, 104] it picks 103, and the name becomes the custom label followed by 3.
                    newIndex = 101;
                    while (usedIndices.contains(newIndex)) {
                        newIndex++;
                    }
                    // UI work is posted through runOnUiThread, so it runs on the main thread
                    // whichever thread delivers the callback.
                    runOnUiThread(() -> {
                        mBinding.eqName.setText(getResources().getString(R.string.eq_custom) + (newIndex - 100));
                    });

                }

                @Override
                public void onFail() {
                    Log.i(TAG, "onFail: ");
                }
            });
        } else if (newIndex == 1) {//复制已有的自定义eq
            // Copy mode gets a fresh free index the same way but leaves the name alone. The name
            // comes from the copied entity plus the copy suffix.
            viewModel.getCustomAllEqIndex(new EqModel.IEqIndexEntityCallback() {
                @Override
                public void onResult(List<Integer> usedIndices) {
                    newIndex = 101;
                    while (usedIndices.contains(newIndex)) {
                        newIndex++;
                    }
                }

                @Override
                public void onFail() {
                    Log.i(TAG, "onFail: ");
                }
            });
            viewModel.getCustomEq(editIndex, new EqModel.IEqInfoEntityCallback() {
                @Override
                public void onResult(EqInfoEntity entity) {
                    runOnUiThread(() -> {
                        // Rebuilds the adapter and the curve from the stored arrays, replacing the
                        // defaults set up in initView.
                        initEq(entity.getFreqArray(), entity.getGainArray(), entity.getQArray(), entity.getFilterArray());
                        mBinding.eqName.setText(entity.getName() + getResources().getString(R.string.copy));
                    });
                }
                @Override
                public void onFail() {

                }
            });
        } else {//修改
            // Edit mode loads the EQ stored under newIndex. saveEq later sends and saves under
            // that same index.
            viewModel.getCustomEq(newIndex, new EqModel.IEqInfoEntityCallback() {
                @Override
                public void onResult(EqInfoEntity entity) {
                    runOnUiThread(() -> {
                        initEq(entity.getFreqArray(), entity.getGainArray(), entity.getQArray(), entity.getFilterArray());
                        mBinding.eqName.setText(entity.getName());
                    });
                }
                @Override
                public void onFail() {

                }

            });
        }


    }

    /**
     * @param title  标题
     * @param msg    内容
     * @param eqType 0代表退出，1代表保存eq到耳机，2代表保存到相册，3代表重置eq
     */
    private void showDialog(String title, String msg, int eqType) {
        // The shared dialog gets its title, message and click callback replaced each time, so only
        // the latest eqType applies.
        msgDialogFragment.setTitle(title);
        msgDialogFragment.setMsg(msg);
        msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm() {
                // Types 0 and 1 both save on confirm. Type 0 also finishes the screen on cancel.
                if (eqType == 0 || eqType == 1) {
                    saveEq();
                } else if (eqType == 2) {
                    // Capturing proceeds only when every requested permission is granted (all is
                    // true). Otherwise a prompt toast is shown.
                    XXPermissions.with(EqualizerActivity.this)
                            .permission("android.permission.READ_MEDIA_IMAGES")
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .request((permissions, all) -> {
                                if (all) {
                                    // The page captures are asynchronous. The lambda runs after
                                    // the last page has been captured, and then combines the
                                    // stitched pager strip with the name, curve and label bitmaps.
                                    captureAllPagerBitmapsAndMerge(bitmapPager -> {
                                        Bitmap bitmapEqName = getViewBitmap(mBinding.eqName);
                                        Bitmap bitmapEqCurveView = getViewBitmap(mBinding.eqCurveView);
                                        Bitmap bitmapLabels = getViewBitmap(mBinding.llTv);
                                        Bitmap merged = mergeCustomLayoutBitmaps(bitmapEqName, bitmapEqCurveView, bitmapLabels, bitmapPager);

                                        // 保存到相册
                                        String fileName = "EQ_" + System.currentTimeMillis() + ".png";
                                        saveBitmapToAlbum(EqualizerActivity.this, merged, fileName);
                                        Toast.makeText(EqualizerActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                    });
                                } else {
                                    Toast.makeText(EqualizerActivity.this, getResources().getString(R.string.storage_permission_prompt), Toast.LENGTH_SHORT).show();
                                }
                            });
                } else if (eqType == 3) {
                    // Reset runs initView again, which rebuilds the bands from product defaults.
                    // The name and newIndex stay as they are.
                    initView();
                }
            }


            @Override
            public void onCancel() {
                if (eqType == 0) {
                    finish();
                }
            }
        });
        msgDialogFragment.show(getSupportFragmentManager(), TAG);
    }


    /**
     * Maps each int to a FilterType, giving an array of the same length in the same order.
     */
    private EqCurveView.FilterType[] getFilterTypes(int[] filterType) {
        EqCurveView.FilterType[] filterTypes = new EqCurveView.FilterType[filterType.length];
        for (int i = 0; i < filterType.length; i++) {
            filterTypes[i] = EqCurveView.FilterType.valueOf(filterType[i]);
        }
        return filterTypes;
    }

    @Override
    protected void initListener() {
        // The arrows jump straight to page 0 or page 1, and do nothing until an adapter exists.
        mBinding.ivLeftArrowEq.setOnClickListener(view -> {
            //判断对象不为空
            if (eqPageAdapter != null) {
                //设置到第一页
                mBinding.eqPager.setCurrentItem(0);
            }
        });
        mBinding.ivRightArrowEq.setOnClickListener(view -> {
            if (eqPageAdapter != null) {
                //设置到第二页
                mBinding.eqPager.setCurrentItem(1);
            }
        });
        //点击eq名称进行重命名
        mBinding.eqName.setOnClickListener(view -> {
            onEqNameClick();
        });
        //返回按钮点击监听
        mBinding.ivBack.setOnClickListener(view -> {
            finish();
        });
        //重置按钮点击监听
        mBinding.tvReset.setOnClickListener(view -> {
            // eqType 3 marks a reset.
            showDialog(getString(R.string.eq_reset), getString(R.string.eq_reset_to_default), 3);
        });
        mBinding.savePhoto.setOnClickListener(view -> {
            // eqType 2 marks a save to the album.
            showDialog(getString(R.string.tips), getString(R.string.save_eq_to_album_tips), 2);
        });
        mBinding.save.setOnClickListener(view -> {
            // eqType 1 marks applying the EQ to the headset.
            showDialog(getString(R.string.apply_to_headset),getString(R.string.eq_apply_warning), 1);
        });
        mBinding.ivInfo.setOnClickListener(view -> {
            // Prevents the help dialog from being shown a second time while it is already added.
            if (helpDialogFragment.isAdded()){
                return;
            }
            helpDialogFragment.show(getSupportFragmentManager(), TAG);
        });
    }

    /**
     * 保存eq功能；
     */
    private void saveEq() {
        // 74 bytes is a 4-byte header plus 10 bands of 7 bytes. Band 0 fills bytes 4 to 10 and
        // band 9 fills bytes 67 to 73. The arrays are read from the curve view, so each must hold
        // at least 10 entries.
        byte[] eqData = new byte[74];
        EqCurveView.FilterType[] filterTypes = mBinding.eqCurveView.getFilterTypes();
        int[] frequencies = mBinding.eqCurveView.getFrequencies();
        float[] gains = mBinding.eqCurveView.getGains();
        float[] qValues = mBinding.eqCurveView.getqValues();

        //头信息；
        eqData[0] = 5;//头
        // The index is cast to a byte, keeping its low 8 bits, so 101 is stored as 0x65.
        eqData[1] = (byte) newIndex;//编号
        eqData[2] = 0;
        // The band count byte matches the 10 bands written by the loop below.
        eqData[3] = 10;//音频段数
        for (int i = 0; i < 10; i++) {
            int offset = 4 + i * 7;//从第 4 字节开始，每段 7 个字节,
            eqData[offset] = (byte) filterTypes[i].getValue();//滤波类型
            // The frequency is written as two little-endian bytes, so 1000 (0x03E8) becomes E8
            // then 03. Bits above 16 are dropped.
            int freq = Math.round(frequencies[i]);
            eqData[offset + 1] = (byte) (freq & 0xFF);
            eqData[offset + 2] = (byte) ((freq >> 8) & 0xFF);
            // The gain is multiplied by 100, rounded and written as a little-endian 16-bit
            // two's-complement value. For example, -3.5 becomes -350 (0xFEA2) and is stored as A2
            // then FE.
            int gain = Math.round(gains[i] * 100);
            eqData[offset + 3] = (byte) (gain & 0xFF);
            eqData[offset + 4] = (byte) ((gain >> 8) & 0xFF);
            // Q is scaled the same way, so 0.71 becomes 71 and is stored as 47 then 00.
            int q = Math.round(qValues[i] * 100);
            eqData[offset + 5] = (byte) (q & 0xFF);
            eqData[offset + 6] = (byte) ((q >> 8) & 0xFF);
        }

        //发送eq数据到耳机
        viewModel.setEqValue(eqData);


        // The frame is parsed back, and the filter types stored below come from that parsed result
        // rather than from the enum array.
        EqDataParser.ParsedEqResult parsed = EqDataParser.parse(eqData);
        //点击更新eq数据到数据库当中
        viewModel.saveEqData(newIndex,
                mBinding.eqName.getText().toString(),
                gains,
                frequencies,
                qValues,

                parsed.filterTypes);
    }

    /**
     * 更新filterType icon的图标；
     *
     * @param imageView
     * @param filterType
     */
    private void updateFilterTypeIcon(ImageView imageView, EqCurveView.FilterType filterType) {
        // The five listed types each set their own icon. Any other type leaves the image as it is.
        switch (filterType) {
            case PEAKING:
                imageView.setImageResource(R.mipmap.ic_peaking);
                break;
            case LOW_PASS:
                imageView.setImageResource(R.mipmap.ic_low_pass);
                break;
            case HIGH_PASS:
                imageView.setImageResource(R.mipmap.ic_high_pass);
                break;
            case HIGH_SHELF:
                imageView.setImageResource(R.mipmap.ic_high_shelf);
                break;
            case LOW_SHELF:
                imageView.setImageResource(R.mipmap.ic_low_shelf);
                break;
            default:
                break;
        }
    }


    @Override
    public void onFilterTypeSelected(EqCurveView.FilterType type) {
        // 已在 lambda 中处理
    }

    @Override
    public void onValueInputConfirmed(ValueInputDialogFragment.DialogInputType inputType, float value) {
        // 已在 lambda 中处理
    }

    //保存图片到相册
    public static void saveBitmapToAlbum(Context context, Bitmap bitmap, String fileName) {
        // On Android 10 and later, a MediaStore row is inserted under Pictures/EQApp and the PNG
        // is streamed to its URI. If the insert returns null, nothing is written. Exceptions are
        // printed and not rethrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10及以上，用 MediaStore
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/EQApp");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try {
                    OutputStream out = context.getContentResolver().openOutputStream(uri);
                    // PNG is lossless, so the quality argument has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Android 9及以下，直接写入公有目录
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "EQApp");
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, fileName);
            try {
                OutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                // 通知系统相册刷新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // View转Bitmap的方法
    private Bitmap getViewBitmap(View view) {
        // The view must already be laid out. A zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Captures the scroll view's whole child, including any part scrolled out of sight. The scroll
     * view's background is drawn underneath, or white when it has none.
     */
    private Bitmap getScrollViewBitmap(HorizontalScrollView scrollView) {
        int width = scrollView.getChildAt(0).getWidth();
        int height = scrollView.getChildAt(0).getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bg = scrollView.getBackground();
        if (bg != null) {
            bg.setBounds(0, 0, width, height);
            bg.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        scrollView.getChildAt(0).draw(canvas);
        return bitmap;
    }

    //截取ViewPager2当前页的图片，未找到时先强制布局
    private Bitmap getViewPagerBitmap(ViewPager2 viewPager) {
        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child. The
        // holder for the current position is looked up there.
        int currentItem = viewPager.getCurrentItem();
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentItem);
        if (holder == null) {
            // If the page is not attached yet, measure and layout are forced at the current size
            // and the lookup is tried again. The method returns null if the page is still not
            // found.
            recyclerView.measure(
                    View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY)
            );
            recyclerView.layout(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
            holder = recyclerView.findViewHolderForAdapterPosition(currentItem);
        }
        if (holder != null) {
            View view = holder.itemView;
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }
        return null;
    }

    private Bitmap scaleBitmapToWidth(Bitmap src, int targetWidth) {
        int width = src.getWidth();
        // Keeps the aspect ratio: 1000×400 scaled to width 800 gives ratio 0.8 and height 320.
        float ratio = targetWidth * 1.0f / width;
        int targetHeight = Math.round(src.getHeight() * ratio);
        return Bitmap.createScaledBitmap(src, targetWidth, targetHeight, true);
    }

    /**
     * 拼接自定义布局
     */
    private Bitmap mergeCustomLayoutBitmaps(Bitmap bitmapEqName, Bitmap bitmapEqCurveView, Bitmap bitmapLabels, Bitmap bitmapPager) {
        // EqCurveView 拉伸到 pager 宽度
        int bottomRowWidth = bitmapLabels.getWidth() + bitmapPager.getWidth();
        // Layout: the name is drawn at y = 20, the curve is right-aligned below it with a 40 px
        // gap, then the label column sits on the left and the pager strip to its right. For
        // example, with a name of 300×60, a label column of 200×500, a pager of 800×500 and a
        // curve of 1000×400, the width is 1000, the curve is scaled to 800×320 at x = 200, and the
        // height is 80 + 360 + 500 = 940. All four bitmaps must be non-null.
        int totalWidth = Math.max(bitmapEqName.getWidth(), bitmapPager.getWidth());
        totalWidth = Math.max(totalWidth, bottomRowWidth);
        int topInfoHeight = bitmapEqName.getHeight() + 20;
        // The curve is scaled to the pager's width, not to totalWidth, which is why it is
        // right-aligned using eqMarginLeft.
        Bitmap scaledBitmapEqCurveView = scaleBitmapToWidth(bitmapEqCurveView, bitmapPager.getWidth());
        // 曲线图靠右对齐
        int eqMarginLeft = totalWidth - scaledBitmapEqCurveView.getWidth();
        int eqMarginRight = 0;
        int eqMarginBottom = 40;
        int eqTotalHeight = scaledBitmapEqCurveView.getHeight() + eqMarginBottom;
        int pagerHeight = bitmapPager.getHeight();
        int labelsHeight = bitmapLabels.getHeight();
        int bottomTvHeight = Math.max(labelsHeight, pagerHeight);
        int totalHeight = topInfoHeight + eqTotalHeight + bottomTvHeight;
        Bitmap mergedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mergedBitmap);
        // The dark fill shows wherever no bitmap is drawn, such as beside the name and below the
        // shorter of the labels and the pager.
        canvas.drawColor(Color.parseColor("#282829"));
        canvas.drawBitmap(bitmapEqName, 0, 20, null);
        canvas.drawBitmap(scaledBitmapEqCurveView, eqMarginLeft + eqMarginRight, topInfoHeight, null);
        canvas.drawBitmap(bitmapLabels, 0, topInfoHeight + eqTotalHeight, null);
        canvas.drawBitmap(bitmapPager, bitmapLabels.getWidth(), topInfoHeight + eqTotalHeight, null);
        return mergedBitmap;
    }

    // 通用弹窗显示方法，高亮目标视图并在关闭时取消高亮
    private void showValueInputDialogWithHighlight(View highlightView, ValueInputDialogFragment dialog) {
        // 设置高亮
        highlightView.setBackgroundResource(R.drawable.rounded_corner_highlight);
        // 弹窗消失时取消高亮
        dialog.setOnDismissListener(() -> {
            highlightView.setBackgroundResource(R.drawable.rounded_corner_shape);
        });
        // 显示弹窗
        dialog.show(getSupportFragmentManager(), "ValueInputDialog");
    }

    /**
     * 修改eq名称
     */
    private void onEqNameClick() {
        // Returns early if the rename dialog is already shown, because the same fragment instance
        // cannot be added twice.
        if (editDialogFragment.isAdded())return;
        // 设置标题、提示文本和回调
        editDialogFragment.setTitle(getString(R.string.rename));
        // The hint shows the current name. A confirmed text replaces the name that saveEq stores.
        editDialogFragment.setHintText(mBinding.eqName.getText().toString());
        editDialogFragment.setOnDialogClick(new EditDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm(String text) {
                mBinding.eqName.setText(text);
            }

            @Override
            public void onCancel() {
            }
        });
        editDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    private void captureAllPagerBitmapsAndMerge(RunnableWithBitmap onComplete) {
        // Starts at page 0 with an empty list. Afterwards the pager is left on the last page.
        int pageCount = eqPageAdapter.getItemCount();
        List<Bitmap> pagerBitmaps = new ArrayList<>();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        capturePageRecursive(0, pageCount, pagerBitmaps, mainHandler, onComplete);
    }

    // 递归方式逐页显示并截图，确保每次都刷新
    private void capturePageRecursive(int page, int pageCount, List<Bitmap> pagerBitmaps, Handler mainHandler, RunnableWithBitmap onComplete) {
        // With no pages, onComplete runs at once and receives null.
        if (page >= pageCount) {
            // 所有页截图完成，开始拼接
            onComplete.run(mergePagerBitmapsHorizontal(pagerBitmaps));
            return;
        }
        // Jumps without animation, so the page is already in place when the delayed capture runs.
        mBinding.eqPager.setCurrentItem(page, false);
        // 等待渲染后再截图
        mainHandler.postDelayed(() -> {
            Bitmap bitmap = getViewPagerBitmap(mBinding.eqPager);
            // A page whose view could not be found is skipped, so the strip may hold fewer pages
            // than the adapter has.
            if (bitmap != null) {
                pagerBitmaps.add(bitmap);
            }
            // 递归到下一页
            capturePageRecursive(page + 1, pageCount, pagerBitmaps, mainHandler, onComplete);
        }, 80); // 80ms 延迟，等待渲染
    }


    // Bitmap列表横向拼接
    private Bitmap mergePagerBitmapsHorizontal(List<Bitmap> bitmaps) {
        // Returns null for an empty list. Otherwise the width is the sum of the page widths and
        // the height is the tallest page.
        if (bitmaps.isEmpty()) return null;
        int totalWidth = 0, maxHeight = 0;
        for (Bitmap bmp : bitmaps) {
            totalWidth += bmp.getWidth();
            maxHeight = Math.max(maxHeight, bmp.getHeight());
        }
        Bitmap merged = Bitmap.createBitmap(totalWidth, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        int left = 0;
        for (Bitmap bmp : bitmaps) {
            // Pages are placed left to right. Pages of 400×500 and 400×480, for example, give an
            // 800×500 bitmap with the second page at x = 400. Space below a shorter page stays
            // transparent.
            canvas.drawBitmap(bmp, left, 0, null);
            left += bmp.getWidth();
        }
        return merged;
    }

    // 回调接口
    public interface RunnableWithBitmap {
        /**
         * Receives the stitched pager bitmap, or null when no page was captured.
         */
        void run(Bitmap bitmap);
    }


}
