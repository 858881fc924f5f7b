/*
 * Keeps the locally stored boarding cards in step with check-in results. Saving a new result first
 * deletes any stored card with the same ticket number and coupon and refreshes the peer lists of
 * the other cards, then adds the new record and deletes old entries. Lookups and the two image URL
 * updates find a card by ticket number and coupon through BoardingCardAdapter. The updates change
 * one URL on the nested boarding pass and write the record back with insert.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew;
import com.braranor.android.lib.common.storage.adapter.BoardingCardAdapter;
import com.braranor.android.lib.common.storage.bean.BoardingCardOfflineData;

import java.util.ArrayList;

public class BoardingCardHelper {

    /**
     * 更新登机牌及朋友列表并存库
     */
    public static void saveCheckinInfo(S2cShowCkiInfoNewNew checkinInfo) {
        // Runs before the add, so the stored duplicate for this ticket and coupon is gone before
        // the new record is written.
        removeAndUpdatePeers(checkinInfo);
        BoardingCardAdapter.addNewData(checkinInfo);
        BoardingCardAdapter.deleteOldDatas();
    }

    /**
     * 删除已存在的登机牌，并更新其他登机牌的朋友列表
     */
    public static void removeAndUpdatePeers(S2cShowCkiInfoNewNew checkinInfo) {
        // Without passenger info there is no ticket number or coupon to match, so nothing is
        // deleted and no peer list changes.
        if (checkinInfo == null || checkinInfo.getPassengerInfo() == null) {
            return;
        }
        //删除重复的登机牌
        BoardingCardAdapter.delete(checkinInfo.getPassengerInfo().getTktNo(), checkinInfo.getPassengerInfo().getCoupon());
        //更新其它登机牌的朋友列表
        BoardingCardAdapter.updatePeersPeerList(checkinInfo);
    }

    /**
     * 检索已存的登机牌信息
     *
     * @param c2s c2sBoardingPass
     * @return cashBean
     */
    public static BoardingCardOfflineData queryBoardingCard(C2sBoardingPass c2s) {
        BoardingCardOfflineData cashBean = null;
        if (c2s == null) {
            return cashBean;
        }

        cashBean = BoardingCardAdapter.query(c2s.getTktNo(), c2s.getCoupon());
        if (cashBean != null) {
            // The peer list lives on the stored record. Copying it onto the nested check-in result
            // lets callers that only read that result still see the friends list.
            ArrayList peerList = cashBean.getPeerList();
            if (cashBean.getS2cShowCkiInfoNewNew() != null) {
                cashBean.getS2cShowCkiInfoNewNew().setPeerList(peerList);
            }
        }
        return cashBean;
    }


    public static void updateStatusImgUrl(String tktNo, String coupon, String imgUrl) {
        BoardingCardOfflineData cashBean = BoardingCardAdapter.query(tktNo, coupon);
        if (cashBean != null && cashBean.getS2cShowCkiInfoNewNew() != null && cashBean.getS2cShowCkiInfoNewNew().getBoardingPass() != null) {
            cashBean.getS2cShowCkiInfoNewNew().getBoardingPass().setStatusImgUrl(imgUrl);
            // Stores a fresh record built from the changed check-in result. If the card, its
            // check-in result or its boarding pass is missing, nothing is written.
            BoardingCardAdapter.insert(new BoardingCardOfflineData(cashBean.getS2cShowCkiInfoNewNew()));
        }
    }

    public static void updateImmigrationStatusImgUrl(String tktNo, String coupon, String imgUrl) {
        BoardingCardOfflineData cashBean = BoardingCardAdapter.query(tktNo, coupon);
        if (cashBean != null && cashBean.getS2cShowCkiInfoNewNew() != null && cashBean.getS2cShowCkiInfoNewNew().getBoardingPass() != null) {
            cashBean.getS2cShowCkiInfoNewNew().getBoardingPass().setImmigrationCheckstatusImgUrl(imgUrl);
            BoardingCardAdapter.insert(new BoardingCardOfflineData(cashBean.getS2cShowCkiInfoNewNew()));
        }
    }
}
