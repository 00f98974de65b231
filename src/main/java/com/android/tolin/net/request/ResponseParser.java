package com.android.tolin.net.request;

import com.android.tolin.model.RepResultMo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

/**
 * <pre>
 *     desc   : 基础模块 业务模块的Response用这个类解析
 *
 * </pre>
 */
public class ResponseParser {

    /**
     * <pre>
     *     desc   :获取到RepResultMo<T>
     *
     * </pre>
     * <p>
     * 先生成有一层数据的泛型，RepResultMo<T>
     * <p>
     *
     * @param reader
     * @param type
     * @param <T>
     * @return
     */
    public static <T> RepResultMo<T> parseResult(Reader reader, Class<T> type) {
        // Builds the runtime type RepResultMo<T> so Gson can fill in the generic body (Gson needs a
        // real ParameterizedType, which TypeToken.getParameterized gives).
        Type paramType = TypeToken.getParameterized(RepResultMo.class, type).getType();
        return new Gson().fromJson(reader, paramType);
    }


    /**
     * <pre>
     *     desc   :
     *
     *              获取到RepResultMo<List<T>>
     * </pre>
     * 先生成List<T>的泛型，传入的type一般是单层数据对象，
     * 再包装为RepResultMo<List<T>>
     *
     * @param reader
     * @param type
     * @param <T>
     * @return
     */
    public static <T> RepResultMo<List<T>> parseResultList(Reader reader, Class<T> type) {

        // The list type is built first and then nested, giving RepResultMo<List<T>>.
        Type listType = TypeToken.getParameterized(List.class, type).getType();

        Type paramType = TypeToken.getParameterized(RepResultMo.class, listType).getType();

        return new Gson().fromJson(reader, paramType);
    }
}
