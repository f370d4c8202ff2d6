/*
 * Produces a lasting device identifier and keeps it in two places so it can be recovered later.
 * getDeviceId first asks getLocalDeviceId, which checks a SharedPreferences entry and then a file
 * on external storage, and each store restores the other. When neither holds an ID, one is taken
 * from the wlan0 MAC address (only with READ_PHONE_STATE granted) or from a stored random UUID.
 * That value is hashed with md5 and written to both stores through saveDeviceId. The MAC and UUID
 * steps also cache their own results under separate preference keys, and all preference access
 * goes through getPref and putPref on appContext.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;


import com.ralrinor.faceshadow.FaceShadowApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import androidx.core.content.ContextCompat;

/**
 * 获取当前设备id
 */

public class DeviceIdUtils {

    /**
     * Read once when the class is first loaded, so the application context must exist by then;
     * preference access and the WifiManager lookup use it, not the Context passed to getDeviceId.
     */
    public static Context appContext = FaceShadowApplication.getAppContext();

    /**
     * Returns the MD5 digest as 32 lowercase hex characters, or null if hashing throws, including
     * for a null input. The text is encoded with the platform default charset.
     */
    public static final String md5(final String s) {
        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] bytes = s.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] md = messageDigest.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte becomes two hex digits, high nibble first; the & 0xf drops the sign
                // bits left after byte-to-int widening, e.g. byte 0xAB (-85) gives 'a' then 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 获取当前设备id
     */
    public static String getDeviceId(Context context) {
        // 直接从缓存中获取设备id信息，若没有，则写入当前生成的id信息
        String fromLocalDeviceId = getLocalDeviceId();
        // A cached ID ends the lookup, so later changes to the permission or the MAC have no
        // effect once an ID is stored.
        if(!TextUtils.isEmpty(fromLocalDeviceId)){
            return fromLocalDeviceId;
        }

        String deviceId = "";
        boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ? true : false;
        // deviceId is still empty here, so only the permission decides whether the MAC is tried.
        if(TextUtils.isEmpty(deviceId) && hasPermission){
            deviceId = getMacId(); // 只在有权限的时候才获取
        }
        // Covers both a denied permission and a MAC lookup that returned null or empty.
        if(TextUtils.isEmpty(deviceId)){
            deviceId = getLocalUuid();
        }
        // Both sources are hashed once more here, so the stored ID is a 32-char hex string.
        deviceId = md5(deviceId);
        saveDeviceId(deviceId);
        return deviceId;
    }


    public static String getLocalUuid(){
        // 先从sp中获取
        String localuuid = getPref("my_device_localuuid","");
        if(TextUtils.isEmpty(localuuid)){
            // A UUID without dashes is 32 hex chars; it is hashed before storing, and getDeviceId
            // hashes the result again.
            localuuid = md5(UUID.randomUUID().toString().replace("-",""));
            // 使用md5进行加密保存
            putPref("my_device_localuuid",localuuid);
        }
        return localuuid;
    }



    /**
     * Returns the MAC with colons removed, or null or empty when none is found. What it stores is
     * md5 of that stripped address, so a later call returns the hash, not the raw address.
     */
    public static String getMacId(){
        // 再从sp中获取
        String deviceId = getPref("my_device_local_mac","");
        if(!TextUtils.isEmpty(deviceId)){
            return deviceId; // 获取到直接返回预存的id
        }else{
            // From API 23 on the Wi-Fi manager is not asked; the address comes from sysfs or the
            // network interfaces.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// android 6.0以上的版本，直接获取mac地址
                deviceId = getMacAddress();
            } else {
                WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                deviceId = wifi.getConnectionInfo().getMacAddress();
                // 还获取不到再 运行指令获取
                if(TextUtils.isEmpty(deviceId) || "02:00:00:00:00:00".equals(deviceId)){
                    deviceId = getMacAddress();
                }
            }
            // Either branch can still yield the fixed placeholder address, so it becomes null here
            // and is never cached.
            if("02:00:00:00:00:00".equals(deviceId)){
                deviceId = null;
            }
            // 有mac地址的情况下
            if(!TextUtils.isEmpty(deviceId)){
                // E.g. "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff" before hashing.
                deviceId = deviceId.replaceAll(":","");
                // 对数据进行加密
                putPref("my_device_local_mac",md5(deviceId));
            }

            return deviceId;
        }

    }




    /**
     * Reads the private preferences file deviceid_cache, the same file putPref writes.
     */
    public static String getPref(String key,String defaultValue) {
        SharedPreferences pre = appContext.getSharedPreferences("deviceid_cache", Context.MODE_PRIVATE);
        String result = pre.getString(key, defaultValue);
        return result;
    }


    /**
     * Reads a whole text file; exceptions from opening or reading propagate to the caller.
     */
    public static String readFileText(String path) throws Exception {
        String result = "";
        // 打开文件并读取
        FileReader reader = new FileReader(path);
        result = readAll(reader);
        // 关闭文件
        reader.close();
        return result;
    }

    /**
     * Appends 4096-char chunks until read returns -1; the reader is not closed here.
     */
    public static String readAll(Reader in) throws Exception {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[1024 * 4];
        int n = in.read(buffer);
        while (n >= 0) {
            sb.append(buffer, 0, n);
            n = in.read(buffer);
        }
        return sb.toString();
    }



    /**
     * 根据Wifi信息获取本地Mac
     */
    public static String getMacAddress() {
        String address = "";
        // The sysfs read comes first; the interface walk is the fallback when it gives nothing or
        // the placeholder.
        address = getWlan0Address();
        // 如果本地地址获取为空 或默认地址，则遍历网络接口获取
        if(TextUtils.isEmpty(address) || "02:00:00:00:00:00".equals(address)) {
            address = getInterfaceMac();
        }
        return address;
    }
    /**
     * 循环访问所有的网络接口
     */
    public static String getInterfaceMac() {
        // Stays null when no interface is named wlan0 or enumeration throws; becomes empty when
        // wlan0 has no hardware address.
        String address = null;
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            List<NetworkInterface> nilist = Collections.list(enumeration);
            for (NetworkInterface ni : nilist) {
                if (ni.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = ni.getHardwareAddress();
                    if (macBytes != null) {
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // %02X gives two uppercase digits for each byte, negative ones
                            // included, e.g. {0x0A, 0xBB} builds "0A:BB:".
                            res1.append(String.format("%02X:", b));
                        }

                        if (res1.length() > 0) {
                            // Drops the trailing colon, so the example becomes "0A:BB" and then
                            // "0a:bb" below.
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        address = res1.toString();
                        if(!TextUtils.isEmpty(address)){
                            address = address.toLowerCase();
                        }
                    } else {
                        address = "";
                    }
                    return address;
                }
            }
        } catch (Exception e) {
        }
        return address;
    }

    /**
     * 通过 cat 命令从sys获取 wlan0 中的mac 地址，获取不到时读取 eth0 的地址
     */
    public static String getWlan0Address() {
        String Mac = "";
        Process process = null;
        LineNumberReader input = null;
        try {
            // Runs cat as a separate process and reads its output; exec splits the command on
            // whitespace, so the trailing space is ignored.
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            input = new LineNumberReader(ir);
            // 只取第一行
            String line = input.readLine();
            if (line != null) {
                Mac = line.trim();
            }
        } catch (Exception io) {
            io.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        if((null == Mac) || ("".equals(Mac))){
            try {
                // The eth0 fallback is uppercased, cut to 17 chars (six colon-separated byte
                // pairs) and returned without the lowercasing below; a shorter file makes
                // substring throw, which leaves the empty result.
                return readFileText("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            } catch (Exception shit) {
                shit.printStackTrace();
            }
        }
        if(!TextUtils.isEmpty(Mac)){
            Mac = Mac.toLowerCase();
        }

        return Mac;
    }



    /**
     * 从缓存获取device id
     */
    public static String getLocalDeviceId() {
        // 获取缓存中id
        String cache_device_id = getPref("my_device_loacl_device_id","");

        if(TextUtils.isEmpty(cache_device_id)){ //若为空，则尝试从文件中获取
            // readSdFile gives null when the file is missing, and isEmpty treats that like empty.
            String deviceId = readSdFile();
            if(!TextUtils.isEmpty(deviceId)){
                // An ID found only in the file is copied back into preferences, so the next call
                // is served from them.
                putPref("my_device_loacl_device_id",deviceId);
                return deviceId;
            }
        }else{
            // saveToFile writes only when the file is absent, so this recreates a deleted file and
            // leaves an existing one untouched.
            saveToFile(cache_device_id);
            return cache_device_id;
        }
        return "";
    }


    public static void saveDeviceId(String id){
        // 写到缓存中和文件中
        putPref("my_device_loacl_device_id",id);
        saveToFile(id);
    }

    /**
     * Decodes the file's bytes as UTF-8, or returns null when it can't be opened; the path rule is
     * the same as in saveToFile.
     */
    public static String readSdFile() {
        String res = null;
        String filePath = null;
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                filePath = Environment.getExternalStorageDirectory().toString() + File.separator + "data" + File.separator+ getCacheFileName();
            } else {
                filePath = Environment.getDownloadCacheDirectory().toString() + File.separator + "data" + File.separator+ getCacheFileName();
            }
        try {
            File file = new File(filePath);
            FileInputStream fin = new FileInputStream(file);
            // available() is taken as the file size, and a single read fills the buffer.
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = new String(buffer, "utf-8");
            fin.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * Creates the parent directories and the file and writes the content only if the file doesn't
     * exist yet; errors are only printed.
     */
    public static void saveToFile(String fileContent) {
        String filePath = null;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory().toString() + File.separator + "data" + File.separator+ getCacheFileName();
        } else {
            filePath = Environment.getDownloadCacheDirectory().toString() + File.separator + "data" + File.separator+ getCacheFileName();
        }
        try {
            File saveFile = new File(filePath);
            if (!saveFile.exists()) {
                File dir = new File(saveFile.getParent());
                dir.mkdirs();
                saveFile.createNewFile();
                FileOutputStream outStream = new FileOutputStream(saveFile);
                // getBytes uses the default charset while readSdFile decodes UTF-8; the hex IDs
                // written here read back the same either way.
                outStream.write(fileContent.getBytes());
                outStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putPref(String key, String value) {
        SharedPreferences pre = appContext.getSharedPreferences("deviceid_cache",
                Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is saved before the method returns.
        pre.edit().putString(key, value).commit();
    }

    /**
     * readSdFile and saveToFile both build their path from this fixed name, so they address the
     * same file.
     */
    public static String getCacheFileName(){
        return ".abcdefg60232414f87c77dcc767dffe";
    }
}
