/*
 * Picks a logger at runtime, an IsoParserLogger on the Dalvik VM and a JuliLogger elsewhere, each
 * named by the class's simple name.
 */
package app.ads2;

public abstract class Logger2 {

  public abstract void log(String str);

  public static Logger2 create(Class c) {
    if (System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik")) {
      return new IsoParserLogger(c.getSimpleName());
    } else {
      return new JuliLogger(c.getSimpleName());
    }
  }
}
