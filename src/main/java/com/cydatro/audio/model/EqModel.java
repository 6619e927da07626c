package com.cydatro.audio.model;

import com.cydatro.audio.database.EqInfoEntity;

import java.util.List;

public interface EqModel {
    /**
     * 释放资源
     */
    void onClean();

    /**
     * 设置eq数据
     *
     * @param value eq数据
     */
    void setEqValue(byte[] value);

    /**
     * 设置eq监听
     *
     * @param listener eq值监听器
     */
    void setEqValueListener(IDataListener<Integer> listener);

    /**
     * 获取EQ信息
     */
    void getEqInfo();

    /**
     * 获取EQ数值
     */
    void getEqValue();

    /**
     * 保存eq数据到数据库
     *
     * @param index        索引
     * @param name         名称
     * @param gains        增益列表
     * @param frequencies  频率列表
     * @param qValues      Q值列表
     * @param filterTypes  滤波器类型
     */
    void saveEqData(int index, String name, float[] gains, int[] frequencies, float[] qValues, int[] filterTypes);

    /**
     * 获取所有自定义EQ索引
     */
    void getCustomEqIndex(IEqIndexEntityCallback iEqIndexEntityCallback);

    /**
     * 获取所有自定义EQ数据
     */
    void getCustomEqs(IEqsEntityCallback iEqsEntityCallback);

    /**
     * 根据index获取自定义EQ数据
     *
     * @param index 索引
     */
    void getCustomEq(int index, IEqInfoEntityCallback iEqInfoEntityCallback);

    /**
     * 删除对应eqInfo数据
     *
     * @param eqInfo EQ信息
     */
    void removeEqInfo(EqInfoEntity eqInfo);

    interface IDataListener<T> {
        void onResult(T data);
    }

    interface IEqIndexEntityCallback {
        void onResult(List<Integer> entity);

        void onFail();
    }

    interface IEqsEntityCallback {
        void onResult(List<EqInfoEntity> entity);

        void onFail();
    }

    interface IEqInfoEntityCallback {
        void onResult(EqInfoEntity entity);

        void onFail();
    }
}
