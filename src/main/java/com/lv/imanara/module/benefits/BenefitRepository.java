/*
 * Defines how benefits are fetched and read by category. executeRefresh reloads a category from
 * the start, while executeAddNext appends its next part. Each call reports its outcome once
 * through the matching listener's success flag. getCategoryList and getListByCategory return the
 * benefits held, and cancel stops any fetch in progress.
 */
package com.lv.imanara.module.benefits;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.maapi.result.entity.BenefitData;

import java.util.ArrayList;
import java.util.List;

/**
 * 特典（アプリ特典・shop特典）の取得と保持を行うリポジトリ
 */
public interface BenefitRepository {

    /**
     * 全件取得の完了通知
     */
    interface OnAllFetchFinishListener {
        void onAllFetchFinished(boolean success);
    }

    /**
     * カテゴリ更新の完了通知
     */
    interface OnRefreshFinishListener {
        void onRefreshFinished(boolean success);
    }

    /**
     * 追加取得の完了通知
     */
    interface OnAddFinishListener {
        void onAddFinished(boolean success);
    }

    /**
     * 指定カテゴリを先頭から取得し直す
     */
    void executeRefresh(BenefitCategory benefitCategory, OnRefreshFinishListener listener, MAActivity activity);

    /**
     * 指定カテゴリの続きを取得する
     */
    void executeAddNext(BenefitCategory category, OnAddFinishListener listener, MAActivity activity);

    /**
     * 実行中の取得を止める
     */
    void cancel();

    /**
     * 保持している特典のカテゴリ一覧（表示順）
     */
    List<BenefitCategory> getCategoryList();

    /**
     * カテゴリの特典一覧
     */
    ArrayList<BenefitData> getListByCategory(BenefitCategory category);
}
