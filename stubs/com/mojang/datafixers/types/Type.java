// Stand-in for DataFixerUpper's Type (the data-fixer type a BlockEntityType may name).
package com.mojang.datafixers.types;

public interface Type<A> { }
