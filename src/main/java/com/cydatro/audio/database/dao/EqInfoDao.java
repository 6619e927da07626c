/*
 * Declares operations on eq records looked up by device tag and index: add, remove, list all or
 * per tag, fetch one, and list one tag's custom indices.
 */
package com.cydatro.audio.database.dao;

import com.cydatro.audio.database.EqInfoEntity;

import java.util.List;

public interface EqInfoDao {
    void addEqInfo(EqInfoEntity eqInfoEntity);

    void removeEqInfo(EqInfoEntity eqInfoEntity);

    List<EqInfoEntity> getEqInfoList();

    EqInfoEntity getEqInfo(String deviceTag, int index);

    List<Integer> getAllCustomIndex(String deviceTag);

    List<EqInfoEntity> getEqInfoListByDeviceTag(String deviceTag);
}
