package social.share.api;

import model.WXInfoEntity;
import model.WXLoginResultEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Describe:
 * 微信授权Retrofit接口
 */
public interface AuthApi {
    /**
     * 根据第一次请求code获取access_token
     *
     * @param appId  微信开放平台注册应用的appId
     * @param secret 密钥 不要放在客户端
     * @param code   第一步返回的
     * @return WXLoginResultEntity
     */
    @GET("sns/oauth2/access_token?grant_type=authorization_code")
    Call<WXLoginResultEntity> getAccessToken(
            @Query("appid") String appId,
            @Query("secret") String secret,
            @Query("code") String code);

    /**
     * 通过access_token获取用户信息
     *
     * @param accessToken 访问令牌
     * @param openId      微信openId
     * @return WXInfoEntity
     */
    @GET("sns/userinfo")
    Call<WXInfoEntity> getUserInfo(
            @Query("access_token") String accessToken,
            @Query("openid") String openId);
}
