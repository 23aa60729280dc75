/*
 * Converter for ReadableInstant objects: it copies one into a setter through setFrom and reports
 * its instant type; an object of any other type makes the casts throw ClassCastException.
 */
package app.ui;

public class MutableInstantConverter extends BaseConverter implements InstantConverter {
   public static final MutableInstantConverter INSTANCE = new MutableInstantConverter();

   @Override
   public void setInto(InstantSetter setter, Object object, Chronology chronology) {
      ReadableInstant instant = (ReadableInstant)object;
      setter.setFrom(instant);
   }

   @Override
   public Class<?> getType() {
      return ReadableInstant.class;
   }

   @Override
   public InstantType getInstantType(Object object) {
      return ((ReadableInstant)object).getInstantType();
   }
}
