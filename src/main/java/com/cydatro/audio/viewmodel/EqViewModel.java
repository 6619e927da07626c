/*
 * Bridges the equalizer screen to an EqModelJLImpl and to DeviceManager connection events, and
 * exposes their results as LiveData. Equalizer reads and custom-preset operations pass straight
 * through to the model. The model's value callback feeds eqLiveData once getEqLiveData has been
 * called. Connection changes for the current device reach connectStateLiveData only after
 * getConnectStateLiveData has registered the listener. onCleared releases the model and
 * unregisters that listener.
 */
package com.cydatro.audio.viewmodel;

import android.bluetooth.BluetoothProfile;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.bean.enums.DeviceInfoType;
import com.cydatro.audio.bluetrum.BluetrumDevice;
import com.cydatro.audio.database.EqInfoEntity;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.model.EqModel;
import com.cydatro.audio.model.EqModelJLImpl;

import java.util.List;

public class EqViewModel extends ViewModel {
    private final EqModel model;
    private MutableLiveData<Integer> eqLiveData;
    private MutableLiveData<Boolean> connectStateLiveData;
    public EqViewModel() {
        model = new EqModelJLImpl();
    }

    // 当ViewModel关联的所有 UI 组件（Activity/Fragment）都销毁时，ViewModel 会执行 onCleared()；
    @Override
    protected void onCleared() {
        super.onCleared();
        // 注销监听、释放资源
        model.onClean();
        DeviceManager.getInstance().removeDeviceEventListener(deviceEventListener);
    }

    public MutableLiveData<Boolean> getConnectStateLiveData() {
        if (connectStateLiveData == null) {
            connectStateLiveData = new MutableLiveData<>();
            // Registration is tied to first creation of the LiveData, so this getter adds the
            // listener at most once per instance.
            DeviceManager.getInstance().addDeviceEventListener(deviceEventListener);
        }
        return connectStateLiveData;
    }

    /**
     * Creates the LiveData and hooks the model's value callback only once, but asks the model for
     * a fresh value on every call, so each call starts a read. Results arrive through postValue,
     * so they land on the main thread after this method has returned.
     */
    public MutableLiveData<Integer> getEqLiveData() {
        if (eqLiveData == null) {
            eqLiveData = new MutableLiveData<>();
            model.setEqValueListener(new EqModel.IDataListener<Integer>() {
                @Override
                public void onResult(Integer eqValue) {
                    eqLiveData.postValue(eqValue);
                }
            });
        }
        getEqValue();
        return eqLiveData;
    }

    public void getEqValue() {
        model.getEqValue();
    }

    public void setEqValue(byte[] bytes) {
        model.setEqValue(bytes);
    }

    public void saveEqData(int position, String name, float[] eqGainData, int[] eqFrequencyData, float[] eqQData,
                           int[] eqFilterTypeData) {
        model.saveEqData(position,name,eqGainData,eqFrequencyData,eqQData,eqFilterTypeData);
    }

    public void getCustomEq(int index, EqModel.IEqInfoEntityCallback callback) {
        model.getCustomEq(index,callback);
    }

    public void getCustomEqs(EqModel.IEqsEntityCallback callback) {
        model.getCustomEqs(callback);
    }

    public void getCustomAllEqIndex(EqModel.IEqIndexEntityCallback callback) {
        model.getCustomEqIndex(callback);
    }

    public void removeEqInfo(EqInfoEntity entity) {
        model.removeEqInfo(entity);
    }

    /**
     * Only onConnectionChange acts; the other four callbacks do nothing.
     */
    DeviceManager.IDeviceEventListener deviceEventListener = new DeviceManager.IDeviceEventListener() {
        @Override
        public void onSppConnection(BluetrumDevice bluetrumDevice, int state) {

        }

        @Override
        public void onCurrentDeviceChange(DeviceInfo deviceInfo) {

        }

        @Override
        public void onDeviceListChange(List<DeviceInfo> list) {

        }

        @Override
        public void onDeviceInfoChange(DeviceInfoType deviceInfoType, DeviceInfo deviceInfo) {

        }

        @Override
        public void onConnectionChange(DeviceInfo deviceInfo, int status) {
            // Events for any device other than the one DeviceManager reports as current are
            // dropped. States other than connected and disconnected, such as connecting, post
            // nothing.
            if (deviceInfo.getMac().equals(DeviceManager.getInstance().getCurrentMac())) {
                if (status == BluetoothProfile.STATE_CONNECTED) {
                    // Calling the getter here returns the existing LiveData, because the listener
                    // is only registered after that LiveData has been created.
                    getConnectStateLiveData().postValue(true);
                } else if (status == BluetoothProfile.STATE_DISCONNECTED) {
                    getConnectStateLiveData().postValue(false);
                }
            }
        }
    };

}
