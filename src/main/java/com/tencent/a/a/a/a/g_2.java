/*
 * Keeps one shared instance that holds three f_2 objects, keyed 1, 2 and 4. p asks them in that
 * order for a c_2 and returns the first whose c field passes h_2.c; otherwise it returns a new,
 * empty c_2. a(String) takes that result, sets its c field, fills a and b when h_2.b rejects them,
 * stamps T with the current time, and passes it to every f_2.
 */
package com.tencent.a.a.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class g_2 {
	
	public static g_2 V = null;

    public Map<Integer, f_2> U =  null;
    public int b = 0;
    public Context c = null;


    /**
     * The application context is kept in c, while the f_2 objects receive the context that was
     * passed in.
     */
    public g_2(Context context)
    {
        //必须是应用程序级别的上下文
        c = context.getApplicationContext();
        U = new HashMap<Integer, f_2>(3);
        U.put(1, new e_2(context));
        U.put(2, new b_2(context));
        U.put(4, new d(context));

    }

    /**
     * Synchronized, so concurrent first calls create only one instance; later calls ignore their
     * context argument.
     */
    public synchronized static g_2 C(Context context) {
        if (V == null) V = new g_2(context);
        return V;
    }


    // 从候选器 识别 有效的缓存信息
    private c_2 b(List<Integer> validMode) {

        c_2 info = null;
        if (validMode.size() < 0) {
            return new c_2();
        }

        for (Integer eachMode : validMode) {
            f_2 store = U.get(eachMode);
            if (store == null) {
                continue;
            }
            info = store.o();
            if (info != null && h_2.c(info.c)) {
                return info;
            }
        }
        return new c_2();
    }


    //上报有效信息 到 所有候选器
    public final void a(String value)
    {
        c_2 info = p();
        info.c = value;
        if (!h_2.b(info.a)) {
            info.a = h_2.a(c);
        }
        if (!h_2.b(info.b)) {
            info.b = h_2.b(c);
        }
        info.T = System.currentTimeMillis();

        // HashMap iteration order is not defined, so the three stores may be written in any order.
        for (Map.Entry<Integer, f_2> entry : U.entrySet()) {
            entry.getValue().a(info);
        }
    }


    public final c_2 p() {
        // The lookup order 1, 2, 4 decides which store wins when more than one holds a value that
        // passes the check.
        List<Integer> initBuild = new ArrayList<Integer>(Arrays.asList(1, 2, 4));
        return b(initBuild);

    }

}
