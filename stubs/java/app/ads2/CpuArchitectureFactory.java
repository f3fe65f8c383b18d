package app.ads2;

// Stand-in for the lookup of CpuArchitecture (not in the first commit): like the other enums' lookups, it declares no member.
final class CpuArchitectureFactory implements Factory<CpuArchitecture> {
}
