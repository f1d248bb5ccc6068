package unnamed;

import com.google.gson.TypeAdapterFactory;

/**
 * Callers get the concrete factory through adapterFactory(). Each call builds a new instance.
 */
public abstract class TypeAdapterFactoryProvider implements TypeAdapterFactory {

  /**
   * Creates the type adapter factory for the data model classes.
   */
  public static TypeAdapterFactory adapterFactory() {
    return new ModelTypeAdapterFactory();
  }
}
