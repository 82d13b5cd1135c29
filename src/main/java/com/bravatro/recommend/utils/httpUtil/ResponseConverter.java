/*
 * Parses an OkHttp response body into T, choosing the path by the target type given to the
 * constructor. Class targets go to parseClass, which returns String, JSONObject or JSONArray from
 * the raw text and uses Gson for anything else. Parameterized types go to parseParameterized, and
 * other Type kinds go to parseType. For HttpResult targets, any errorCode other than "0" becomes
 * an IllegalStateException. A missing body or target yields null.
 */
package com.bravatro.recommend.utils.httpUtil;

import com.google.gson.stream.JsonReader;
import com.bravatro.recommend.base.entities.response.SimpleResponse;
import com.bravatro.recommend.util.Logger;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>描述：自定义Json解析器</p>
 * <ul>
 * <li>解析返回数据response，返回类型为HttpResult时判断其中的错误码</li>
 * <li>错误码不为0时抛出相应的异常</li>
 * </ul>
 */
public class ResponseConverter<T> implements com.lzy.okgo.convert.Converter<T> {

    private Type type;
    private Class<T> clazz;

    public ResponseConverter(Type type)
    {
        this.type = type;
    }

    public ResponseConverter(Class<T> clazz)
    {
        this.clazz = clazz;
    }
    private T parseClass(Response response, Class<?> rawType) throws Exception
    {
        if (rawType == null)
            return null;
        ResponseBody body = response.body();
        if (body == null)
            return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // body.string() reads the whole text and closes the body, so these three paths need no
        // response.close().
        if (rawType == String.class) {
            return (T) body.string();
        }
        if (rawType == JSONObject.class)
            return (T) new JSONObject(body.string());
        if (rawType == JSONArray.class)
            return (T) new JSONArray(body.string());
        T t = GsonUtil.fromJson(jsonReader, rawType);
        response.close();
        return t;
    }
    private T parseParameterized(Response response, ParameterizedType type) throws Exception
    {
        if (type == null)
            return null;
        ResponseBody body = response.body();
        if (body == null)
            return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();//这里得到原始类型
        // Only the first type argument is examined, e.g. HttpResult<List<Foo>> gives List<Foo>.
        Type typeArgument = type.getActualTypeArguments()[0];//这里得到泛型的实参类型
        // Any other generic type, such as List<Foo>, is parsed with the full type and returned
        // without code checks.
        if (rawType != HttpResult.class) {
            T t = GsonUtil.fromJson(jsonReader, type);
            response.close();
            return t;
        } else {
            // HttpResult<Void> responses are read as SimpleResponse and converted with
            // toHttpResult, skipping the errorCode check below.
            if (typeArgument == Void.class) {
                SimpleResponse simpleResp = GsonUtil.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                return (T)simpleResp.toHttpResult();
            }
            HttpResult result = GsonUtil.fromJson(jsonReader, type);
            response.close();

            //下面判断后台返回数据中的错误码
            String code = result.errorCode;
            Logger.d("JsonConvert>>> code: "+code+" :: errorMessage"+result.errorMessage);
            // Example: errorCode "2001" with errorMessage "busy" throws "错误代码：2001，错误信息：busy";
            // codes 104 and 105 get fixed messages instead.
            if (code.equals("0")) {
                return (T) result;
            } else if (code.equals("104")) {
                throw new IllegalStateException("用户授权信息无效");
            } else if (code.equals("105")) {
                throw new IllegalStateException("用户收取信息已过期");
            } else {
                throw new IllegalStateException("错误代码：" + code + "，错误信息：" + result.errorMessage);
            }
        }
    }

    //具体的返回类型是什么，就解析成什么样：数组或是普通类型
    private T parseType(Response response, Type rawType) throws Exception
    {
        if (rawType == null)
            return null;
        ResponseBody body = response.body();
        if (body == null)
            return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        T t = GsonUtil.fromJson(jsonReader, rawType);
        response.close();
        return t;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if(type == null){
            if(clazz == null){
                Type genType = ResponseConverter.class.getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }else{
                return parseClass(response,clazz);
            }
        }

        // A Type that is a plain Class still goes to parseClass, so new
        // ResponseConverter<>(Foo.class) and a Foo type parse the same way.
        if(type instanceof ParameterizedType)
            return parseParameterized(response,(ParameterizedType) type);
        else if(type instanceof Class)
            return parseClass(response,(Class<?>) type);
        else
            return parseType(response,type);//具体的返回类型是什么，就解析成什么样
    }
}
