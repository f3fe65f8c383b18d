/*
 * Holds one RewardedAdTypeFactory, created when this class is first initialised.
 */
package app.ads2;

final class SingletonHolder6 {
   static final RewardedAdTypeFactory instance = new RewardedAdTypeFactory();
}
