// Stand-in for LaunchWrapper's class loader, only a type here.
package net.minecraft.launchwrapper;

public class LaunchClassLoader {}
