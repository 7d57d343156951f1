package com.bradatro.standin;

import static com.bradatro.standin.StandInServer.json;
import static com.bradatro.standin.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the business server's group paths (Groups/Group/...), which can't be had here:
 * list, create, rename, details, members, add, remove and dissolve, answered from Store for the
 * logged-in caller.
 */
class GroupApi {

	static Object route(StandInServer server, String path, StandInServer.Request req) {
		Store store = server.store;
		Store.User me = req.user;
		synchronized (store) {
			Store.Group g = req.get("GroupId") == null ? null : store.groups.get(req.get("GroupId"));
			switch (path) {
			case "groups/group/getdatas": {
				JsonArray data = new JsonArray();
				for (Store.Group group : store.groups.values()) {
					if (!group.dissolved && group.members.containsKey(me.account)) {
						JsonObject o = new JsonObject();
						o.addProperty("GroupId", group.id);
						o.addProperty("GroupName", group.name);
						o.addProperty("CreateUserAccount", group.creator);
						data.add(o);
					}
				}
				return ok(data);
			}
			case "groups/group/save": {
				String name = req.get("GroupName");
				if (name == null || name.trim().isEmpty()) {
					return json(0, "群组名称不能为空");
				}
				if (req.get("GroupId") != null) {
					if (g == null || g.dissolved || !g.members.containsKey(me.account)) {
						return json(0, "群组不存在");
					}
					g.name = name;
					return json(1, "修改成功");
				}
				List<String> accounts = new ArrayList<>();
				for (JsonElement e : JsonParser.parseString(req.get("Members")).getAsJsonArray()) {
					accounts.add(e.getAsJsonObject().get("MemberAccount").getAsString());
				}
				Store.Group created = store.createGroup(me.account, name, accounts);
				JsonObject d = new JsonObject();
				d.addProperty("GroupId", created.id);
				d.addProperty("GroupName", created.name);
				return ok(d);
			}
			case "groups/group/getdata": {
				if (g == null) {
					return json(0, "群组不存在");
				}
				JsonObject d = new JsonObject();
				d.addProperty("GroupId", g.id);
				d.addProperty("GroupName", g.name);
				d.addProperty("CreateUserAccount", g.creator);
				d.addProperty("Status", !g.dissolved);
				return ok(d);
			}
			case "groups/group/getmember": {
				if (g == null || g.dissolved) {
					return json(0, "群组不存在");
				}
				JsonArray data = new JsonArray();
				for (Map.Entry<String, String> m : g.members.entrySet()) {
					Store.User u = store.users.get(m.getKey());
					JsonObject o = new JsonObject();
					o.addProperty("MemberId", m.getValue());
					o.addProperty("MemberAccount", u.account);
					o.addProperty("MemberName", u.name);
					o.addProperty("MemberPhone", u.phone);
					o.addProperty("MemberEmail", u.email);
					o.addProperty("MemberDeptId", u.dept);
					o.addProperty("MemberDeptName", store.depts.get(u.dept));
					o.addProperty("ThumbnailMemberHeadPhotoUrl", u.photo);
					o.addProperty("CreateUserAccount", g.creator);
					data.add(o);
				}
				return ok(data);
			}
			case "groups/group/addmember": {
				if (g == null || g.dissolved) {
					return json(0, "群组不存在");
				}
				for (String account : req.get("MemberAccount").split(",")) {
					store.addMember(g, account.trim());
				}
				return json(1, "添加成功");
			}
			case "groups/group/deletemember":
				return store.deleteMember(req.get("ids")) ? json(1, "删除成功") : json(0, "成员不存在");
			case "groups/group/delete": {
				Store.Group target = store.groups.get(req.get("ids"));
				if (target == null || target.dissolved) {
					return json(0, "群组不存在");
				}
				if (!target.creator.equals(me.account)) {
					return json(0, "只有群主可以解散群组");
				}
				target.dissolved = true;
				return json(1, "解散成功");
			}
			default:
				return null;
			}
		}
	}
}
