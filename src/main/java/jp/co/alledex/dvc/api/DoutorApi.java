package jp.co.alledex.dvc.api;

import jp.co.alledex.dvc.api.entity.DoutorApiBalanceInquiryResult;
import jp.co.alledex.dvc.api.entity.DoutorApiBaseRequest;
import jp.co.alledex.dvc.api.entity.DoutorApiUsageHistoryResult;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * ドトール APIサービス
 */
public interface DoutorApi {

	// 残高照会 ・ 会員照会 に使用する
	@Headers
		({
			"Accept: application/json",
			"Accept-Language: ja,en-us,en",
			"Accept-Charset: utf-8",
			"Connection: keep-alive",
			"Content-type: text/plain",
		})
	@POST("/{path}")
	public Observable<DoutorApiBalanceInquiryResult> balanceInquiry
		(
			@Path(value = "path", encode = false) String path,
			@Body DoutorApiBaseRequest request
		);

	// 利用履歴照会
	@POST("/{path}")
	public Observable<DoutorApiUsageHistoryResult> usageHistory
		(
			@Path(value = "path", encode = false) String path,
			@Body DoutorApiBaseRequest request
		);
}
