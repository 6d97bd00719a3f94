/*
 * Holds the result of a task query: a product id, a user id and a list of tasks. Each task carries
 * its id, custom info, event name, voice id and a list of text/url pairs. queryTask delivers this
 * type to its callback. All fields are public with plain accessors, and the nested classes are
 * static, so they can be built without an outer instance.
 */
package com.quavador.dca.tts.bean;

import java.io.Serializable;
import java.util.List;

public class TaskResult implements Serializable {

	public String pid;
	public String userId;
	/**
	 * Stays null unless it is set or filled from a response; toString then prints taskList=null
	 * rather than failing.
	 */
	public List<TaskListBean> taskList;

	public String getPid() {
		return pid;
	}

	public String getUserId() {
		return userId;
	}

	public List<TaskListBean> getTaskList() {
		return taskList;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setTaskList(List<TaskListBean> taskList) {
		this.taskList = taskList;
	}

	@Override
	public String toString() {
		return "TaskResult{"
				+ "pid='" + pid + '\''
				+ ", userId='" + userId + '\''
				+ ", taskList=" + taskList
				+ '}';
	}

	public static class TaskListBean implements Serializable {

		public String taskId;
		public String customInfo;
		public String eventName;
		public String voiceId;
		public List<PreTtsListBean> preTtsList;

		public String getTaskId() {
			return taskId;
		}

		public String getCustomInfo() {
			return customInfo;
		}

		public String getEventName() {
			return eventName;
		}

		public String getVoiceId() {
			return voiceId;
		}

		public List<PreTtsListBean> getPreTtsList() {
			return preTtsList;
		}

		public void setTaskId(String taskId) {
			this.taskId = taskId;
		}

		public void setCustomInfo(String customInfo) {
			this.customInfo = customInfo;
		}

		public void setEventName(String eventName) {
			this.eventName = eventName;
		}

		public void setVoiceId(String voiceId) {
			this.voiceId = voiceId;
		}

		public void setPreTtsList(List<PreTtsListBean> preTtsList) {
			this.preTtsList = preTtsList;
		}

		@Override
		public String toString() {
			// Nested lists print through List.toString, which calls each PreTtsListBean.toString,
			// so the whole tree appears in one string.
			return "TaskListBean{"
					+ "taskId='" + taskId + '\''
					+ ", eventName='" + eventName + '\''
					+ ", voiceId='" + voiceId + '\''
					+ ", customInfo='" + customInfo + '\''
					+ ", preTtsList=" + preTtsList
					+ '}';
		}

		public static class PreTtsListBean implements Serializable {

			public String text;
			public String url;

			public String getText() {
				return text;
			}

			public String getUrl() {
				return url;
			}

			public void setText(String text) {
				this.text = text;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			@Override
			public String toString() {
				// Values are wrapped in quotes, so a null field prints as text='null' and cannot
				// be told apart from the literal string "null".
				return "PreTtsListBean{"
						+ "text='" + text + '\''
						+ ", url='" + url + '\''
						+ '}';
			}
		}
	}
}
