/*
 * Turns a GankBeautyResult into a list of Item objects, one per entry and in the same order. Each
 * item gets the entry's image URL and its creation timestamp reformatted into a short display
 * string.
 */
package com.ralrinor.faceshadow.networklib.util;

import com.ralrinor.faceshadow.networklib.model.GankBeauty;
import com.ralrinor.faceshadow.networklib.model.GankBeautyResult;
import com.ralrinor.faceshadow.networklib.model.Item;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

public class GankBeautyResultToItemsMapper implements Function<GankBeautyResult, List<Item>> {
    /**
     * Shared instance returned by getInstance. The mapper keeps no fields, so one object can serve
     * every call.
     */
    public static GankBeautyResultToItemsMapper INSTANCE = new GankBeautyResultToItemsMapper();

    public static GankBeautyResultToItemsMapper getInstance(){
        return INSTANCE;
    }

    @Override
    public List<Item> apply(GankBeautyResult input) {
        List<GankBeauty> beauties= input.beauties;
        List<Item> items = new ArrayList<>(beauties.size());

        // Formatters are created on each call because SimpleDateFormat holds parse state and is
        // not thread-safe. For example, "2017-03-15T09:30:00.12Z" becomes "17/03/15 09:30:00".
        SimpleDateFormat beautyFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'");
        SimpleDateFormat itemFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");

        for (GankBeauty beauty: beauties){
            Item item = new Item();
            try {
                item.description = itemFormat.format(beautyFormat.parse(beauty.createdAt));
            } catch (ParseException pe){
                // An unparseable createdAt does not drop the entry: it still gets its URL, with a
                // fixed placeholder as its description.
                pe.printStackTrace();
                item.description = "unknown date";
            }
            item.imageUrl = beauty.url;

            items.add(item);
        }

        return items;
    }
}
