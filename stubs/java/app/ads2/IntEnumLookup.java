package app.ads2;

// Stand-in for the ad SDK's number-to-enum lookup type (not in the first commit): the type of the lookups its enums keep; none of its implementations declares a member, and none is called.
interface IntEnumLookup<T> {
}
