// Stand-in for the ad SDK's module that ViewModuleFactory hands to each ViewModule: the first commit calls nothing on it.
package app.ads2;

public interface StorageModule {
}
