/*
 * A Retrofit converter factory. For each requested type it builds a Gson type adapter and hands it
 * to the request and response converters, so every response passes through
 * DecodeResponseBodyConverter's status check before typed parsing. The Gson instance is fixed when
 * the factory is constructed.
 */
package com.ralrinor.faceshadow.networklib.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class DecodeConverterFactory extends Converter.Factory {

    public final Gson gson;

    public static DecodeConverterFactory create() {
        // Uses a default Gson with no custom adapters.
        return create(new Gson());
    }

    public static DecodeConverterFactory create(Gson gson) {
        return new DecodeConverterFactory(gson);
    }


    public DecodeConverterFactory(Gson gson) {
        // A null Gson is rejected here rather than failing later on the first conversion.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new DecodeRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A new adapter is built for each call from the declared return type of the Retrofit
        // method, such as HttpResult<Foo>.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new DecodeResponseBodyConverter<>(adapter);
    }


}
