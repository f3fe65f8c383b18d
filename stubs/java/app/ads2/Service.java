package app.ads2;

// Stand-in for the service CacheHandlerFactory hands its cache handler: nothing is read from it.
final class Service {
}
