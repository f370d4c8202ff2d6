/*
 * Converts between JSON text and Java objects with Gson, and reads a text asset into one string.
 * Each call creates its own parser and Gson, so calls share no state.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 将json字符串转成对象工具类
 */
public class JsonUtils {

    /**
     * Parses json as a top-level array and converts each element to cls, keeping their order. null
     * gives an empty list. Malformed text, or valid JSON that is not an array, throws from
     * JsonParser or getAsJsonArray uncaught.
     */
    public static <T> List<T> parseList(String json, Class<T> cls) {
        List<T> mList = new ArrayList<>();
        if (json == null) {
            return mList;
        }
        JsonParser jp = new JsonParser();
        //将json字符串转成jsonarray对象
        JsonArray jsonArray = jp.parse(json).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement user : jsonArray) {
            T bean = gson.fromJson(user, cls);
            mList.add(bean);
        }
        return mList;
    }

    /**
     * json字符串转java对象
     *
     * @param json  json字符串
     * @param clazz java对象类型
     * @param <T>   java类型
     * @return java对象
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        // null or empty text returns null without parsing. Malformed text is printed and also
        // returns null, so callers cannot tell the two cases apart.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(json, clazz);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * This is an instance method, so it needs a JsonUtils object. Lines are joined without their
     * line breaks. An IOException, such as a missing asset, is printed and the text read so far is
     * returned.
     */
    public String readAssetText(Context context, String textName) {
        StringBuilder Result = new StringBuilder();
        try {
            AssetManager am = context.getAssets();//获得该应用的AssetManager
            try (BufferedReader br
                    = new BufferedReader(new InputStreamReader(am.open(textName)))) {
                String next;
                while (null != (next = br.readLine())) {
                    Result.append(next);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Result.toString();
    }
}
