// Stand-in for the ad SDK's protobuf field collection kinds: the kinds
// the field switch tables name.
package app.ads2;

enum FieldCollectionType {
    SCALAR,
    VECTOR,
    MAP
}
