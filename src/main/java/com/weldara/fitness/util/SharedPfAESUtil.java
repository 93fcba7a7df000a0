/*
 * Stores values in named SharedPreferences files. Key names are passed through AESEBCUtl.Encrypt,
 * and String values are encrypted too. The static setParam and getParam choose the typed put or
 * get from the runtime class name of the value or default. The instance methods encrypt the key,
 * then delegate to them through a context saved by the singleton's constructor. Lookups recompute
 * the encrypted name each time, so they rely on Encrypt giving the same output for the same input.
 */
package com.weldara.fitness.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.weldara.fitness.application.FitnessApplication;

/**
 * 数据存储工具类
 */

public class SharedPfAESUtil {

    /**
     * Key passed to every AESEBCUtl encrypt and decrypt call in this class.
     */
    public static final String AES_KEY="AES_KEY_PLACEHOLDER_0123456789AB";
    private static final String TAG = SharedPfAESUtil.class.getSimpleName();

    private static SharedPfAESUtil mInstance;
    private static Context mContext;
    /**
     * Stores the application context in a static field used by every instance method.
     */
    private SharedPfAESUtil() {
        mContext = FitnessApplication.getInstance();
    }

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static SharedPfAESUtil Instance() {
            if(null == mInstance)
                mInstance = new SharedPfAESUtil();
            return mInstance;
    }

    /**
     * 存储数据
     * @param context 上下文环境 activity可直接传this
     * @param key_file 文件名
     * @param key_name 键名
     * @param obj  支持object类型
     */
    public static void setParam(Context context,String key_file,String key_name,Object obj) {

        if(null != obj && !TextUtils.isEmpty(key_name))
        {

            // Dispatch uses the simple class name, so only String, Integer, Boolean, Float and
            // Long are stored.
            String type = obj.getClass().getSimpleName();//获取当前obj的类型

            SharedPreferences sp = context.getSharedPreferences(key_file,context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit() ;

            if("String".equals(type))
                editor.putString(key_name,(String)obj);
            else if("Integer".equals(type))
                editor.putInt(key_name, (Integer)obj);
            else if("Boolean".equals(type))
                editor.putBoolean(key_name, (Boolean)obj);
            else if("Float".equals(type))
                editor.putFloat(key_name, (Float)obj);
            else if("Long".equals(type))
                editor.putLong(key_name, (Long)obj);

            // For an unsupported type such as Double, nothing is put, but commit still runs.
            editor.commit();

        }
    }


    /**
     * 获取对应参数
     * @param context    上下文环境
     * @param key_file 文件名
     * @param key_name 键名
     * @param defObj 默认值
     */
    public Object getParam(Context context,String key_file,String key_name,Object defObj) {

        // Returns null when the default is null, the key name is empty, or the default's type is
        // unsupported; callers that cast the result must pass a non-null default.
        if(null != defObj && !TextUtils.isEmpty(key_name))
        {

            String type = defObj.getClass().getSimpleName();//获取当前obj的类型

            SharedPreferences sp = context.getSharedPreferences(key_file,context.MODE_PRIVATE);
            if("String".equals(type))
            {
                return sp.getString(key_name, (String)defObj);
            }
            else if("Integer".equals(type))
            {
                return sp.getInt(key_name, (Integer)defObj);
            }
            else if("Boolean".equals(type))
            {
                return sp.getBoolean(key_name, (Boolean)defObj);
            }
            else if("Float".equals(type))
            {
                return sp.getFloat(key_name, (Float)defObj);
            }
            else if("Long".equals(type))
            {
                return sp.getLong(key_name, (Long)defObj);
            }
            else return null ;
        }

        return null;
    }

    /**
     * 加密存储，obj为null时删除该键
     */
    public void putObj(String key_name,String key_file,Object obj) {
        if(!TextUtils.isEmpty(key_file) && !TextUtils.isEmpty(key_name)){
            if(null != obj ) {
                String type = obj.getClass().getSimpleName();//获取当前obj的类型
                if("String".equals(type)){
                    String value = (String)obj;
                    if(!TextUtils.isEmpty(key_file))
                        setParam(mContext, key_file, AESEBCUtl.Encrypt(key_name,AES_KEY),
                                AESEBCUtl.Encrypt(value,AES_KEY));

                }else
                    setParam(mContext, key_file, AESEBCUtl.Encrypt(key_name,AES_KEY),obj);

            }else
                remove(key_file,key_name);
        }

    }

    /**
     * String getParam()
     */
    public String getString(String key_name,String key_file,String defObj) {
        String outObj = null;
        if(!TextUtils.isEmpty(key_file) && !TextUtils.isEmpty(key_name)){

            key_name = AESEBCUtl.Encrypt(key_name,AES_KEY);
            // The default goes in encrypted like a stored value, so a key never stored decrypts to it.
            outObj = (String)getParam(mContext, key_file, key_name,null == defObj ? null : AESEBCUtl.Encrypt(defObj,AES_KEY));
            // With a null default, an absent key leaves outObj null, so null is returned without
            // decrypting.
            if(null!=outObj)
                return AESEBCUtl.Decrypt(outObj,AES_KEY);
        }
        return null;
    }


    /**
     * int getParam()
     */
    public int getInt(String key_name,String key_file,int defObj) {
        int outObj = 0;
        if(!TextUtils.isEmpty(key_file) && !TextUtils.isEmpty(key_name)){
            key_name = AESEBCUtl.Encrypt(key_name,AES_KEY);
            outObj = (Integer)getParam(mContext, key_file, key_name,defObj);
        }
        return outObj;
    }

    /**
     * boolean getParam()
     */
    public boolean getBoolean(String key_name,String key_file,boolean defObj) {
        boolean outObj = false;
        if(!TextUtils.isEmpty(key_file) && !TextUtils.isEmpty(key_name)){
            key_name = AESEBCUtl.Encrypt(key_name,AES_KEY);
            outObj = (Boolean)getParam(mContext, key_file, key_name,defObj);
        }
        return outObj;
    }

    /**
     * long getParam()
     */
    public long getLong(String key_file,String key_name,long defObj) {
        long outObj = 0;
        if(!TextUtils.isEmpty(key_file) && !TextUtils.isEmpty(key_name)){
            key_name = AESEBCUtl.Encrypt(key_name,AES_KEY);
            outObj = (Long)getParam(mContext, key_file, key_name,defObj);
        }
        return outObj;
    }

    /**
     * 删除键（键名在此处加密）
     */
    public void remove(String key_file, String key_name){
        if(!TextUtils.isEmpty(key_file) && !TextUtils.isEmpty(key_name)){
            SharedPreferences sp = mContext.getSharedPreferences(key_file,mContext.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit() ;
            editor.remove(AESEBCUtl.Encrypt(key_name,AES_KEY));
            editor.commit();
        }
    }

    /**
     * Clears every key in the file, encrypted or not.
     */
    public void clear(String key_file){
        if(!TextUtils.isEmpty(key_file)){
            SharedPreferences sp = mContext.getSharedPreferences(key_file,mContext.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit() ;
            editor.clear();
            editor.commit();
        }
    }

}
