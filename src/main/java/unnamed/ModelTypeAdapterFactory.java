/*
 * Gson TypeAdapterFactory that picks an adapter by raw type. Subtypes of JsonModel get
 * JsonModel.typeAdapter and subtypes of JsonRecord get JsonRecord.typeAdapter. A type assignable
 * to both gets JsonModel's adapter, because that check comes first.
 */
package unnamed;

import com.zenmeza.period.data.model.JsonModel;
import com.zenmeza.period.data.model.JsonRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.TypeAdapter;

public final class ModelTypeAdapterFactory extends TypeAdapterFactoryProvider {

  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(final Gson json, TypeToken<T> type) {
    final Class<? super T> rawType = type.getRawType();

    if (JsonModel.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) JsonModel.typeAdapter(json);
    }

    if (JsonRecord.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) JsonRecord.typeAdapter(json);
    }

    // Returning null tells Gson this factory does not handle the type, so it moves on to its other
    // factories.
    return null;
  }
}
