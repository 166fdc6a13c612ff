// Stand-in for FML's loading: the Mixin agent and service, finding mods and listeners, configs and start-up events.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.nio.file.*;
import java.security.ProtectionDomain;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.state.MapRenderState;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.*;
import net.minecraft.server.permissions.Permissions;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import org.hp.treasure_map_tweaks.common.TreasureMapData;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class ModLoader extends MixinServiceAbstract implements IClassBytecodeProvider, ClassFileTransformer {
	private static IMixinTransformer transformer;

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		Mixins.addConfiguration("treasure_map_tweaks.mixins.json");
		// Client and server at once: without a side, client mixins are skipped.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		// Nothing is applied before the DEFAULT phase, and only a launcher may enter it.
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		instrumentation.addTransformer(new ModLoader());
	}

	@Override
	public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
		if (loader != ClassLoader.getSystemClassLoader() || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/")) return null;
		// The JVM would swallow the failure and load the class unchanged.
		try {
			return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
		} catch (Throwable failure) {
			failure.printStackTrace();
			return null;
		}
	}

	@Override
	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
		super.offer(internal);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
		ClassNode node = new ClassNode();
		new ClassReader(name).accept(node, readerFlags);
		return node;
	}

	public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
	public ClassNode getClassNode(String name, boolean runTransformers) throws IOException { return getClassNode(name, runTransformers, 0); }
	public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
	public String getName() { return "stand-in loader"; }
	public boolean isValid() { return true; }
	public IClassProvider getClassProvider() { return null; }
	public IClassBytecodeProvider getBytecodeProvider() { return this; }
	public ITransformerProvider getTransformerProvider() { return null; }
	public IClassTracker getClassTracker() { return null; }
	public IMixinAuditTrail getAuditTrail() { return null; }
	public Collection<String> getPlatformAgents() { return List.of(); }
	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

	// Classes are read, never loaded, to find the marked ones: a mixin class must not be loaded.
	public static CommandDispatcher<CommandSourceStack> load(Path gameDir) throws Exception {
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			if (!Files.isDirectory(Path.of(entry))) continue;
			try (var files = Files.walk(Path.of(entry))) {
				for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
					var node = new ClassNode();
					new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
					for (AnnotationNode mark : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
						var name = node.name.replace('/', '.');
						if (mark.desc.equals(Type.getDescriptor(Mod.class))) loadMod(Class.forName(name), gameDir);
						if (mark.desc.equals(Type.getDescriptor(EventBusSubscriber.class))) NeoForge.EVENT_BUS.register(Class.forName(name));
					}
				}
			}
		}
		CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
		return dispatcher;
	}

	private static void loadMod(Class<?> modClass, Path gameDir) throws Exception {
		var modBus = BusBuilder.builder().build();
		var container = new ModContainer(modClass.getAnnotation(Mod.class).value(), new ArrayList<>());
		// Only a constructor taking exactly (IEventBus, ModContainer) is accepted, while FML also
		// allows other argument lists.
		modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
		for (ModConfig config : container.configs()) {
			var file = "config/" + container.modId() + "-" + config.getType().name().toLowerCase() + ".toml";
			// A missing file leaves every value at its default and no file is written, whereas FML
			// creates one.
			config.getSpec().acceptConfig(new TomlParser().parse(gameDir.resolve(file), FileNotFoundAction.READ_NOTHING));
			modBus.post(new ModConfigEvent.Loading(config));
		}
	}

	// The start (README).
	public static void main(String[] args) throws Exception {
		var dispatcher = load(Path.of("run"));
		String given = String.join(" ", args).trim();
		var level = new ServerLevel(Arrays.stream((given.isEmpty() ? "40,24 -120,200" : given).split(" +")).map(xz -> xz.split(","))
				.map(xz -> new BlockPos(Integer.parseInt(xz[0]), 0, Integer.parseInt(xz[1]))).toList());
		var player = new ServerPlayer(level, new GameProfile("Operator"));
		var source = new CommandSourceStack(Permissions.COMMANDS_GAMEMASTER, player, new ArrayList<>());
		dispatcher.execute("treasure_map_tweaks test_map", source);
		dispatcher.execute("treasure_map_tweaks test_map", source);
		var maps = player.getInventory().items;
		System.out.println("test_map twice: " + source.replies() + "; map targets: " + maps.stream().map(TreasureMapData::findTarget).toList());
		if (maps.isEmpty()) return;
		var map = maps.get(maps.size() - 1);
		var data = level.getMapData(map.get(DataComponents.MAP_ID));
		player.setPos(data.centerX + 300, 64, data.centerZ);
		player.setYRot(90F);
		data.tickCarriedBy(player, map, null);
		System.out.println("Off the map, facing west: " + data.getDecorations());
		Minecraft.getInstance().player = player;
		var state = new MapRenderState();
		var drawn = new SubmitNodeCollector();
		new MapRenderer().extractRenderState(null, data, state);
		new MapRenderer().render(state, new PoseStack(), drawn, false, 0);
		System.out.println("Drawn on the map (order: text): " + drawn.texts);
	}
}
