/*
 * Declares the single Retrofit endpoint that fetches a page of tagged mobile wallpapers, with
 * every query parameter passed in the map.
 */
package bd.quantum.quantumwallpaper.api;

import bd.quantum.quantumwallpaper.models.BaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    @GET("api/tag/mobile-wallpaper")
    Call<BaseResponse> getAllPhoto(@QueryMap Map<String, String> attr);

}
