// Stand-in for the Bukkit server.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import com.comphenix.protocol.*;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public interface Server {

	PluginManager getPluginManager();

	static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		// Only ProtocolLib, and this plugin after onEnable, count as enabled; Bukkit tracks each
		// loaded plugin.
		Set<String> enabled = new HashSet<>(Set.of("ProtocolLib"));
		List<Listener> listeners = new ArrayList<>();
		PluginManager pluginManager = new PluginManager() {
			public boolean isPluginEnabled(String name) {
				return enabled.contains(name);
			}

			public void registerEvents(Listener listener, Plugin plugin) {
				listeners.add(listener);
			}
		};
		JavaPlugin.server = () -> pluginManager;
		PluginDescriptionFile description = JavaPlugin.description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		Plugin plugin = (Plugin) Class.forName(description.getMain()).getConstructor().newInstance();
		plugin.onEnable();
		enabled.add(description.getName());

		Map<String, Player> players = new HashMap<>();
		Scanner console = new Scanner(System.in);
		while (console.hasNextLine()) {
			String[] words = console.nextLine().trim().split(" +");
			if (words[0].equals("ping")) {
				WrappedServerPing ping = new WrappedServerPing();
				ProtocolLibrary.getProtocolManager().sendServerPacket(new PacketContainer(PacketType.Status.Server.OUT_SERVER_INFO, ping));
				for (WrappedGameProfile profile : ping.players)
					System.out.println(profile.getName());
			} else if (words[0].equals("join")) {
				String name = words[1];
				boolean op = words.length > 2 && words[2].equals("op");
				Player player = new Player() {
					public boolean hasPermission(String permission) {
						return op;
					}

					public void sendMessage(String message) {
						System.out.println("[" + name + "] " + message);
					}
				};
				players.put(name, player);
				PlayerJoinEvent event = new PlayerJoinEvent(player);
				// Any @EventHandler method whose parameter fits is called, ignoring priority,
				// which Bukkit honours.
				for (Listener listener : listeners)
					for (Method method : listener.getClass().getMethods())
						if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
							method.invoke(listener, event);
			} else {
				Player player = players.get(words[0]);
				int labelIndex = player == null ? 0 : 1;
				String command = description.getCommand(words[labelIndex]);
				// Unknown labels are dropped silently; Bukkit answers with an unknown-command
				// message.
				if (command != null)
					plugin.onCommand(player == null ? new CommandSender() {} : player, new Command(command), words[labelIndex], Arrays.copyOfRange(words, labelIndex + 1, words.length));
			}
		}
		Bukkit.stop();
	}
}
